/*
 * Holds one comment's data in final fields. Three public constructors fill the common shapes, and
 * a private constructor sets every field, setting whatever a shape lacks to 0, an empty family or
 * no gradient. COMPARATOR looks only at time, so items at the same millisecond compare equal.
 */
package app.danmaku;

import java.util.Comparator;

/** One danmaku comment as a parser or a server gives it: text, time, kind, colour and style. */
public final class DanmakuItem {

    /** Orders items by time, earliest first; the parsers and segment loaders sort with it. */
    public static final Comparator<DanmakuItem> COMPARATOR = (a, b) -> Long.compare(a.time, b.time);

    public final String text;
    /** Position in the video, in ms. */
    public final long time;
    /** Lane kind: 1 scroll, 6 reverse scroll, 5 top, 4 bottom, 7 placed at x and y. */
    public final int type;
    /** ARGB colour. */
    public final int color;
    /** Text size in sp; 0 or less means the view's default size. */
    public final float fontSize;
    /** Outline style: 0 default, 1 or 2 as the source gives it. */
    public final int outline;
    /** Font family, or the sender's id where the source gives that in its place. */
    public final String fontFamily;
    /** Gradient colours, or null for a plain colour. */
    public final int[] gradient;
    /** Position of a type 7 item as a fraction of the view's width and height. */
    public final float x;
    public final float y;
    /** How long a type 7 item stays, in ms; 0 means the view's default. */
    public final long durationMs;

    /** A plain scrolling item. */
    public DanmakuItem(int color, String text, long time) {
        // For example, new DanmakuItem(0xFFFFFFFF, "hi", 1500) is a white scrolling item at 1.5 s,
        // with the default size and no outline, gradient or position.
        this(text, time, 1, color, 0.0f, 0, "", null, 0.0f, 0.0f, 0L);
    }

    public DanmakuItem(String text, long time, int type, int color, float fontSize, int outline,
                       String fontFamily, int[] gradient) {
        // Whatever the type, x, y and durationMs stay 0 here, so a placed item needs the
        // constructor below to get them.
        this(text, time, type, color, fontSize, outline, fontFamily, gradient, 0.0f, 0.0f, 0L);
    }

    /** An item placed at x and y (type 7). */
    public DanmakuItem(String text, long time, float x, float y, int color, float fontSize, long durationMs) {
        // Placed items carry no outline, family or gradient; x 0.5 and y 0.25 put one at half the
        // view's width and a quarter of its height.
        this(text, time, 7, color, fontSize, 0, "", null, x, y, durationMs);
    }

    private DanmakuItem(String text, long time, int type, int color, float fontSize, int outline,
                        String fontFamily, int[] gradient, float x, float y, long durationMs) {
        this.text = text;
        this.time = time;
        this.type = type;
        this.color = color;
        this.fontSize = fontSize;
        this.outline = outline;
        this.fontFamily = fontFamily;
        // The array is stored as given, so a caller that changes it afterwards changes the item
        // too.
        this.gradient = gradient;
        this.x = x;
        this.y = y;
        this.durationMs = durationMs;
    }
}
