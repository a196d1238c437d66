package preload;

public final class PreloadConfigBuilder {
    public boolean enabled;
    public long durationUs;
    public int maxPreloads;

    /**
     * Defaults: enabled, 30000 µs preload window, one preload.
     */
    public PreloadConfigBuilder() {
        enabled = true;
        durationUs = 30000L;
        maxPreloads = 1;
    }

    /**
     * Leaves Java defaults: disabled, duration 0, no preloads.
     */
    public PreloadConfigBuilder(int i) {
    }
}
