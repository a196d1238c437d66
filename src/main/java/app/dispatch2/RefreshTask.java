/*
 * Holds its host and kind in final fields set once at construction, with host typed Object so any
 * screen fits.
 */
package app.dispatch2;

/**
 * A list refresh's handle on its screen: what runs after the list differ applied a new list reads
 * the screen from here (kind 18: the history screen).
 */
public final class RefreshTask {

    /** The screen whose list is refreshed. */
    public final Object host;
    public final int kind;

    public RefreshTask(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }
}
