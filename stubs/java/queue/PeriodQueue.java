/* Stand-in for Media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker: only the members the app calls. */
package queue;

import java.util.List;

import source.TrackInfo;

/**
 * Tracks the periods a player has queued: the list, the first (playing) and the reading one,
 * and the current one that events are reported for.
 */
public final class PeriodQueue {
    /** The queued periods ({@link TrackInfo}). */
    public Object items;
    public Object first;
    public Object selected;
    public Object current;
    public Object window;
    /** The player state the queue was last matched against. */
    public Object state;

    /**
     * The queued period the player is on: the playing period when it is in the queue, else the
     * queue's first period; the playing period when the queue is empty.
     */
    public static TrackInfo resolve(media.MediaPlayer player, collect.ItemList items, TrackInfo first, media.WindowInfo window) {
        // player and window are not read here; Media3 instead matches each queued period against
        // the player's current period and ad position, and gives null when none matches.
        List list = (List) items;
        if (list == null || list.isEmpty()) {
            return first;
        }
        if (first != null && list.contains(first)) {
            return first;
        }
        return (TrackInfo) list.get(0);
    }

    /** Matches the queue against a new player state. */
    public void update(Object playerState) {
        this.state = playerState;
    }
}
