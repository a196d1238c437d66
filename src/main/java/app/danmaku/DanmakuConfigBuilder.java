/*
 * Holds plain public fields that callers set in any order before passing the builder to the
 * DanmakuConfig constructor. Nothing here checks a range; only the panel's sliders bound the
 * values.
 */
package app.danmaku;

/**
 * Collects the danmaku settings before they are fixed in a DanmakuConfig. A new builder holds the
 * defaults that the player settings fall back to.
 */
public final class DanmakuConfigBuilder {
    public long scrollDuration = 8000L;
    public long fixedDuration = 5000L;
    /**
     * Fields without an initializer start at Java's defaults: 0 for the gap ratio, transparency,
     * time offset and lane limits, and false for bold.
     */
    public float scrollGapRatio;
    public float textScale = 1.0f;
    public float transparency;
    public boolean textBold;
    public int styleMode = 2;
    public float shadowTransparency = 0.1f;
    public float strokeWidthMultiplier = 0.12f;
    public float projectionOffsetX = 0.08f;
    public float projectionOffsetY = 0.08f;
    public float projectionTransparency = 0.2f;
    public int colorMode = 1;
    /** Shift of all items against the playback position, in ms. */
    public long timeOffset;
    public int maxOnScreen = 150;
    public float scrollAreaRatio = 0.5f;
    public float lineSpacing = 1.4f;
    /** Lane limits; 0 means no limit beyond what fits. */
    public int maxScrollLines;
    public int maxTopLines;
    public int maxBottomLines;
    public boolean showScroll = true;
    public boolean showTop = true;
    public boolean showBottom = true;
    public boolean showReverse = true;
    public boolean showPositioned = true;
    public boolean showSubtitle = true;
    public boolean showSpecial = true;
}
