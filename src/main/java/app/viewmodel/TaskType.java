/*
 * The four request kinds; their declaration order fixes each one's ordinal.
 */
package app.viewmodel;

/** The kinds of request a view model runs, one at a time each. */
public enum TaskType {
    DETAIL,
    PLAYBACK,
    PRELOAD,
    URL
}
