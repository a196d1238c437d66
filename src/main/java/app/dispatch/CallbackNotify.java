/*
 * Posted as a Runnable to deliver a load's outcome: kind 1 calls showError with an empty reason,
 * and every other kind, 0 and 2 included, calls performAction.
 */
package app.dispatch;

import app.ui.base.Callback;

/**
 * Tells a config load's callback how it ended: kind 0 success, kind 1 failure of a config without
 * a URL (no message to show), kind 2 a teardown's callback that it is done.
 */
public final class CallbackNotify implements Runnable {

    public final Object callback;
    public final int kind;

    public CallbackNotify(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((Callback) callback).showError("");
        } else {
            ((Callback) callback).performAction();
        }
    }
}
