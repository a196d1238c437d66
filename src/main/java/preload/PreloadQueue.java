/*
 * Pending preload work, one entry per source, with a later request replacing an earlier one.
 */
package preload;

import android.util.Pair;

import java.util.ArrayDeque;

import source.SourceItem;
import source.TrackInfo;

/** Sources waiting to be preloaded, each with the period it is to prepare, in arrival order. */
public final class PreloadQueue {
    public final ArrayDeque<Pair<SourceItem, TrackInfo>> pending = new ArrayDeque<>();

    /** Queues a source with its period; a source already queued moves to the end with the new period. */
    public synchronized void process(SourceItem item, TrackInfo period) {
        // Matches by identity, not equals, so only the very same SourceItem is replaced; process
        // is synchronized because ArrayDeque is not.
        pending.removeIf(entry -> entry.first == item);
        pending.add(Pair.create(item, period));
    }
}
