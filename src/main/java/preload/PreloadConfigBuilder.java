/*
 * Mutable holder of the fields PreloadConfig copies, set before the config is built.
 */
package preload;

public final class PreloadConfigBuilder {
    public boolean enabled;
    public long durationMs;
    public int maxPreloads;

    /**
     * Defaults: enabled, 30000 ms preload window, one preload.
     */
    public PreloadConfigBuilder() {
        enabled = true;
        durationMs = 30000L;
        maxPreloads = 1;
    }

    /**
     * Leaves every field at its Java default: false, 0 ms and 0 preloads.
     */
    public PreloadConfigBuilder(int i) {
    }
}
