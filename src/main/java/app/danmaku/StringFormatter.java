/*
 * Holds, unchanged after construction, the three inputs that text layout reads: the danmaku
 * settings, a default text size in pixels and the display metrics. It does no formatting itself.
 */
package app.danmaku;

import android.util.DisplayMetrics;

/**
 * What the danmaku text is laid out with: the danmaku settings, the base text size in pixels and
 * the display's metrics, which turn sp sizes into pixels.
 */
public final class StringFormatter {

    public final DanmakuConfig settings;
    /** The text size in pixels for items that give no size of their own. */
    public final float textSize;
    public final DisplayMetrics displayMetrics;

    /**
     * The references are stored as given, with no copying or checks.
     */
    public StringFormatter(DanmakuConfig settings, float textSize, DisplayMetrics displayMetrics) {
        this.settings = settings;
        this.textSize = textSize;
        this.displayMetrics = displayMetrics;
    }
}
