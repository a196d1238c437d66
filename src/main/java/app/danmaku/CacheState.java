/*
 * Loading state for one segmented source: a segment counts as cached when it is in inFlight or
 * loaded, queued holds segments to load first, and the forward and backward indexes walk outward
 * from playback. takeSource empties the sets and clears reverse but keeps both indexes.
 */
package app.danmaku;

import source.SegmentSource;

import java.util.HashSet;

public final class CacheState {
    public SegmentSource source;
    public int segmentMs;              // 每段弹幕时长 ms
    public final HashSet inFlight = new HashSet();
    public final HashSet loaded = new HashSet();         // 已入队
    public final HashSet queued = new HashSet();         // 待优先加载的分段
    public int forwardIndex;           // 向前滚动的指针
    public int backwardIndex;          // 向回滚的指针
    public boolean reverse;
    public int maxCount;

    public final SegmentSource takeSource() {
        SegmentSource source = this.source;
        this.source = null;
        this.inFlight.clear();
        this.loaded.clear();
        this.queued.clear();
        this.reverse = false;
        return source;
    }

    public final boolean hasSource() {
        return this.source != null;
    }

    public final boolean isCached(int segmentIndex) {
        if (this.inFlight.contains(segmentIndex)) return true;
        return this.loaded.contains(segmentIndex);
    }

    /**
     * E.g. current 125000, offset 5000, segmentMs 60000 gives 120000/60000+1 = 3; the result is at
     * least 1, is capped by a positive maxCount, and segmentMs must be non-zero.
     */
    public final int segmentCount(long currentMs, long offsetMs) {
        int passed = ((int) ((currentMs - offsetMs) / (long) this.segmentMs)) + 1;
        int count = Math.max(1, passed);
        if (this.maxCount > 0) return Math.min(count, this.maxCount);
        return count;
    }
}
