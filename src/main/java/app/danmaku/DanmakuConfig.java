/*
 * Freezes one set of danmaku settings: the constructor copies every builder field into a final
 * field, so later writes to the builder leave a built config unchanged. The settings panel
 * rebuilds a config from the stored settings whenever one changes. DEFAULT is what an untouched
 * builder yields.
 */
package app.danmaku;

/** The danmaku settings in force, built from the player settings through DanmakuConfigBuilder. */
public final class DanmakuConfig {
    /** How long a scrolling item takes to cross the screen, in ms. */
    public final long duration;
    /** How long a top or bottom item stays, in ms; its lane is taken that long. */
    public final long fixedDuration;
    /**
     * The free space, in text heights, that a new scrolling item keeps behind the one before it in
     * the same lane.
     */
    public final float scrollGapRatio;
    public final float textScale;
    public final float transparency;
    public final boolean textBold;
    public final int styleMode;
    public final float shadowTransparency;
    public final float strokeWidthMultiplier;
    public final float projectionOffsetX;
    public final float projectionOffsetY;
    public final float projectionTransparency;
    public final int colorMode;
    /** Shift of all items against the playback position, in ms. */
    public final long timeOffset;
    /**
     * The settings panel's slider keeps it between 10 and 500; a new builder starts it at 150.
     */
    public final int maxOnScreen;
    public final float scrollAreaRatio;
    public final float lineSpacing;
    /** Lane limits; 0 means no limit beyond what fits. */
    public final int maxScrollLines;
    /**
     * The panel offers 0 to 10 top lanes, 0 to 10 bottom lanes and 0 to 20 scroll lanes.
     */
    public final int maxTopLines;
    public final int maxBottomLines;
    public final boolean showScroll;
    public final boolean showTop;
    public final boolean showBottom;
    public final boolean showReverse;
    public final boolean showPositioned;
    public final boolean showSubtitle;
    public final boolean showSpecial;

    /** The settings a new builder holds, which the player settings reset to. */
    public static final DanmakuConfig DEFAULT = new DanmakuConfig(new DanmakuConfigBuilder());

    /**
     * Only the builder's scrollDuration feeds a field with another name, duration; every other
     * field keeps its builder name, so a setting added to one class must be added to the other and
     * copied here.
     */
    public DanmakuConfig(DanmakuConfigBuilder builder) {
        this.duration = builder.scrollDuration;
        this.fixedDuration = builder.fixedDuration;
        this.scrollGapRatio = builder.scrollGapRatio;
        this.textScale = builder.textScale;
        this.transparency = builder.transparency;
        this.textBold = builder.textBold;
        this.styleMode = builder.styleMode;
        this.shadowTransparency = builder.shadowTransparency;
        this.strokeWidthMultiplier = builder.strokeWidthMultiplier;
        this.projectionOffsetX = builder.projectionOffsetX;
        this.projectionOffsetY = builder.projectionOffsetY;
        this.projectionTransparency = builder.projectionTransparency;
        this.colorMode = builder.colorMode;
        // The panel lets this range over ±300000 ms; seekTo subtracts it from the player's
        // position, so with an offset of 2000 the player at 10000 ms shows the items timed at 8000
        // ms.
        this.timeOffset = builder.timeOffset;
        this.maxOnScreen = builder.maxOnScreen;
        this.scrollAreaRatio = builder.scrollAreaRatio;
        this.lineSpacing = builder.lineSpacing;
        this.maxScrollLines = builder.maxScrollLines;
        this.maxTopLines = builder.maxTopLines;
        this.maxBottomLines = builder.maxBottomLines;
        this.showScroll = builder.showScroll;
        this.showTop = builder.showTop;
        this.showBottom = builder.showBottom;
        this.showReverse = builder.showReverse;
        this.showPositioned = builder.showPositioned;
        this.showSubtitle = builder.showSubtitle;
        this.showSpecial = builder.showSpecial;
    }
}
