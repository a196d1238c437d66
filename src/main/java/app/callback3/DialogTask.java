/*
 * Carries one dialog reference in the field h, set at construction and never reassigned.
 */
package app.callback3;

/**
 * Holds a dialog that a task posted to the main thread acts on later (UiTaskRunner kind 16 closes
 * it).
 */
public final class DialogTask {
    /** The dialog the task acts on. */
    public final Object h;

    public DialogTask(Object dialog) {
        this.h = dialog;
    }
}
