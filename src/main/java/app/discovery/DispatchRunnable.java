/*
 * Runs one of two actions on a DownloadTask when executed: mode 0 starts the task, and any other
 * mode hands the task's file to its listener's onFinished.
 */
package app.discovery;

import java.io.File;

public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final DownloadTask owner;

    public DispatchRunnable(DownloadTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.owner.start();
                return;
            // Both fields are cast here, so the listener must be a DownloadListener and the file a
            // File, or run throws ClassCastException.
            default:
                DownloadTask owner = this.owner;
                ((DownloadListener) owner.listener).onFinished((File) owner.file);
                return;
        }
    }
}
