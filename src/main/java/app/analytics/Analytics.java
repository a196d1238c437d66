/*
 * Keeps one shared record of when the configuration load last started and how many loads have
 * started; start() updates both under the instance lock.
 */
package app.analytics;

import android.os.SystemClock;

/** Marks when the app's configuration load started, for the load-time statistics. */
public final class Analytics {

    public static final Analytics INSTANCE = new Analytics();

    /** When the last load started, in ms since boot; 0 before the first. */
    public long startedAtMs;
    /**
     * Counts start() calls since the process began.
     */
    public int starts;

    private Analytics() {
    }

    public synchronized void start() {
        startedAtMs = SystemClock.elapsedRealtime();
        starts++;
    }
}
