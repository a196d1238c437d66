/*
 * Holds the running subtitle download so that it can be stopped.
 */
package app.subtitle;

import java.util.concurrent.Future;

/** Downloads an external subtitle for the playback controller; release() cancels it. */
public class SubtitleLoader {

    /** The running download, or null. */
    public Future<?> task;
    public boolean released;

    public SubtitleLoader(Future<?> task) {
        this.task = task;
    }

    public void release() {
        released = true;
        if (task != null) {
            // cancel(true) also interrupts the download if it is running. Clearing task makes a
            // second release do nothing beyond setting the flag.
            task.cancel(true);
            task = null;
        }
    }
}
