package app.danmaku;

/** Collects the danmaku settings before they are fixed in a DanmakuConfig. */
public final class DanmakuConfigBuilder {
    public long scrollDuration;
    public long fixedDuration;
    public float scrollGapRatio;
}
