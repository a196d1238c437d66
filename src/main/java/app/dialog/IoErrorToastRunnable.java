/*
 * Runnable that shows the message of its stored IOException as a toast through
 * ComponentHolder.showToast; every kind value, 0 or any other, takes the same path.
 */
package app.dialog;

import java.io.IOException;

import app.callbacks.ComponentHolder;

public final class IoErrorToastRunnable implements Runnable {
    public final int kind;
    public final IOException exception;

    public IoErrorToastRunnable(IOException exception, int kind) {
        this.kind = kind;
        this.exception = exception;
    }

    @Override
    public final void run() {
        switch(this.kind) {
        case 0:
            ComponentHolder.showToast(this.exception.getMessage());
            return;
        default:
            ComponentHolder.showToast(this.exception.getMessage());
        }
    }
}
