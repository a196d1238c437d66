package app.danmaku;

import androidx.media3.ui.danmaku.DanmakuView;

/** The danmaku side of a player view: the view that lays out and draws the live comments. */
public final class PlayerContext {

    /** The view the comments are drawn in; null when the player shows no danmaku. */
    public final DanmakuView view;

    /** The episode the danmaku belong to; a preload for another episode is dropped. */
    public final java.util.concurrent.atomic.AtomicInteger generation = new java.util.concurrent.atomic.AtomicInteger();

    /** The segments loaded so far. */
    public final SegmentCache cache = new SegmentCache();

    /** The worker thread's handler the segment loads run on, or null before it starts. */
    public android.os.Handler handler;

    /** Picks the next segment to load. */
    public PreloadScheduler scheduler;

    /** The player whose position the comments follow; null while no player is bound. */
    public g1.o1_2 player;

    /** The danmaku settings in force. */
    public DanmakuConfig config = DanmakuConfig.DEFAULT;

    /** Where the comments come from (a file or a server address); null before one is set. */
    public android.net.Uri source;

    /** The source last asked for; cleared once its segments are all loaded. */
    public android.net.Uri requestedUri;

    /** Set when loading the requested source failed for good. */
    public boolean failed;

    /** Set while the comments follow the player; the once-a-second position check stops when cleared. */
    public boolean running;

    /** Told when all segments of a host are loaded; null while nobody listens. */
    public SegmentListener listener;

    /** Hears when the segments of a host are all loaded. */
    public interface SegmentListener {
        void onSegmentsReady(int host);
    }

    public PlayerContext(DanmakuView view) {
        this.view = view;
    }

    /** Ends loading the requested source: nothing more is asked for it. */
    public void finish() {
        this.requestedUri = null;
    }

    /** Shows the comments of the cached segments from the player's current position. */
    public void syncToPlayer(boolean clear) {
        seekTo(this.player != null ? this.player.getCurrentPosition() : 0L, clear);
    }

    /**
     * Shows the cached comments from positionMs (shifted by the time offset) to maxAgeMs ahead, and
     * restarts the view's clock there; clear first drops the comments shown so far.
     */
    public void seekTo(long positionMs, boolean clear) {
        long start = positionMs - this.config.timeOffset;
        long end = start + this.cache.maxAgeMs;
        this.cache.minTime = start;
        this.cache.maxTime = end;
        if (this.view == null) {
            return;
        }
        if (clear) {
            this.view.items.clear();
            this.view.laneAllocator.clear();
        }
        this.view.start(start);
        this.view.append(this.cache.getSegmentsInRange(start, end));
    }
}
