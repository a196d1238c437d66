/*
 * Carries one failed playlist load as a Runnable. When run, it logs a warning under the
 * PlaylistTracker tag naming the source, with wording chosen by whether reloading stopped.
 */
package report;

import android.util.Log;

import java.io.IOException;

/** Reports a failed playlist load on the tracker's callback thread, and whether reloading stopped. */
public final class ErrorReport implements Runnable {
    public final Object source;
    public final IOException error;
    /** Whether no reload is scheduled after this failure. */
    public final boolean stopped;

    public ErrorReport(Object source, IOException error, boolean stopped) {
        this.source = source;
        this.error = error;
        this.stopped = stopped;
    }

    @Override
    public void run() {
        // error is passed as the warning's throwable, so its stack trace reaches the log.
        Log.w("PlaylistTracker", (stopped ? "Playlist load failed, not retrying: " : "Playlist load failed, retrying: ") + source, error);
    }
}
