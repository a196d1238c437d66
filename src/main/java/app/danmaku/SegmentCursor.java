/*
 * Orders cursors by their current item's time, with ties going to the lower order. The key changes
 * as index advances, so a cursor must leave the queue before advancing, and index must stay below
 * end while compared.
 */
package app.danmaku;

/** 单段排序后的弹幕列表游标 */
public final class SegmentCursor implements Comparable {
    public final DanmakuItem[] segments;
    public int index;
    public final int end;
    public final int order;

    public SegmentCursor(DanmakuItem[] segments, int index, int end, int order) {
        this.segments = segments;
        this.index = index;
        this.end = end;
        this.order = order;
    }

    @Override
    public final int compareTo(Object object) {
        SegmentCursor o = (SegmentCursor) object;
        DanmakuItem value = this.segments[this.index];
        DanmakuItem oValue = o.segments[o.index];

        int result = Long.compare(value.time, oValue.time);
        if (result != 0) return result;
        return Integer.compare(this.order, o.order);
    }
}
