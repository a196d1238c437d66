/*
 * Turns a failure into an error message shown through the callback.
 */
package app.tasks;

import app.ui.base.Callback;

/** Tells a config load's callback, on the thread that runs it, that the load failed (kind 8). */
public final class CallbackRunnable implements Runnable {
    private final Callback callback;
    private final Throwable error;
    /** The role the merged class plays; the app builds only kind 8. */
    private final int kind;

    public CallbackRunnable(Callback callback, Throwable error, int kind) {
        this.callback = callback;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        String message = error.getMessage();
        // A null message falls back to the exception's toString, which for Java's exceptions gives
        // at least the class name.
        callback.showError(message != null ? message : error.toString());
    }
}
