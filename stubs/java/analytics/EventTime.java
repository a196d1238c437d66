/* Stand-in for Media3's AnalyticsListener.EventTime: only the members the app calls. */
package analytics;

/** When and for which playlist item an analytics event happened. */
public final class EventTime {
    /** The elapsed realtime of the event, in milliseconds. */
    public final long realtimeMs;
    /** The playlist index of the item the event is about. */
    public final int windowIndex;
    /** The playlist index of the item that was playing when the event happened. */
    public final int currentWindowIndex;

    /**
     * Media3's EventTime compares by value; these compare by identity only.
     */
    public EventTime(long realtimeMs, int windowIndex, int currentWindowIndex) {
        this.realtimeMs = realtimeMs;
        this.windowIndex = windowIndex;
        this.currentWindowIndex = currentWindowIndex;
    }
}
