/* Stand-in for the playback-analytics holder of the player library: only the members the app calls. */
package analytics;

/** Holds the one analytics tracking session. */
public final class Analytics {

    /** The session that tracks the player being measured, if any. */
    public static final TrackerSession tracker = new TrackerSession();

    private Analytics() {
    }
}
