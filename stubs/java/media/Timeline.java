/* Stand-in for Media3's Timeline: only the members the app calls. media.common.Timeline and player.Timeline importers point here. */
package media;

import java.util.Collections;
import java.util.List;

/**
 * The items a player has queued, in order, with the current item's duration. Each item is one
 * window with one period, whose uid is the item itself.
 */
public class Timeline {

    public static final Timeline EMPTY = new Timeline(Collections.emptyList(), -9223372036854775807L);

    public final List<Item> items;
    /** Duration of the current item in ms, or C.TIME_UNSET. */
    public final long durationMs;

    public Timeline(List<Item> items, long durationMs) {
        this.items = items;
        this.durationMs = durationMs;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public int getItemCount() {
        return items.size();
    }

    /** Index of the period with this uid, or -1. */
    public int getIndexOfPeriod(Object periodUid) {
        return items.indexOf(periodUid);
    }
}
