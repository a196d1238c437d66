/*
 * Serves one item list as a single page, returning the same list for every segment index.
 */
package app.danmaku;

import source.SegmentSource;

import java.util.List;

/** 单段分段源 */
public final class SingleSegmentSource implements SegmentSource {
    public final List items;

    public SingleSegmentSource(List items) {
        this.items = items;
    }

    @Override
    public final int getPageCount() {
        return 1;
    }

    /**
     * The latest item time plus 1, at least 1 and clamped to int, so every item falls in page 1;
     * e.g. a last item at 59999 gives 60000.
     */
    @Override
    public final int getMaxTime() {
        long tempTime = 1L;
        for (Object each : this.items) {
            DanmakuItem danmakuEntry = (DanmakuItem) each;
            tempTime = Math.max(tempTime, danmakuEntry.time + 1L);
        }

        return (int) Math.min(2147483647L, tempTime);
    }

    @Override
    public final List getSegments(int segmentIndex) {
        return this.items;
    }
}
