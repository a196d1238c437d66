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

    public DanmakuConfig(DanmakuConfigBuilder builder) {
        this.duration = builder.scrollDuration;
        this.fixedDuration = builder.fixedDuration;
        this.scrollGapRatio = builder.scrollGapRatio;
    }
}
