/*
 * Wraps one danmaku item for layout. The constructor copies the item's text, time, lane kind and
 * font size. The width, start time, lane fields and placed flag stay public and mutable, for the
 * layout code to fill in.
 */
package app.danmaku;

/** A danmaku item on its way to the screen: its measured width and the lanes it was given. */
public final class SegmentEntry {
    public final DanmakuItem item;
    public final String text;
    /** The item's time in ms. */
    public final long timeMs;
    /** When the entry starts to show; the item's time until the lane allocator places it. */
    public long time;
    /** Lane kind: 1 scroll, 6 reverse scroll, 5 top, 4 bottom, 7 free. */
    public final int kind;
    /** Text size in sp, 0 or less for the default size. */
    public final float textSizeSp;
    /** Text size in sp that sets the lane span against the default 14 sp; 0 or less spans one lane height. */
    public final float scale;
    /** Measured text width in px. */
    public float width;
    /**
     * The lane fields start at 0 and placed starts false; nothing in this class sets them.
     */
    public int laneIndex;
    public int laneCount;
    public boolean placed;

    public SegmentEntry(DanmakuItem item) {
        this.item = item;
        this.text = item.text;
        this.timeMs = item.time;
        this.time = item.time;
        this.kind = item.type;
        this.textSizeSp = item.fontSize;
        // Both scale and textSizeSp take the item's fontSize, so the two always start equal.
        this.scale = item.fontSize;
    }
}
