/*
 * Immutable preload settings copied from a PreloadConfigBuilder. DEFAULT is built from the
 * builder's defaults but with enabled set to false, so it keeps a 30000 ms window and one preload
 * while staying off.
 */
package preload;

public final class PreloadConfig {
    public static final PreloadConfig DEFAULT;

    public final boolean isEnabled;
    public final long durationMs;
    public final int maxPreloads;

    public PreloadConfig(PreloadConfigBuilder builder) {
        this.isEnabled = builder.enabled;
        this.durationMs = builder.durationMs;
        this.maxPreloads = builder.maxPreloads;
    }

    static {
        PreloadConfigBuilder builder = new PreloadConfigBuilder();
        builder.enabled = false;
        DEFAULT = new PreloadConfig(builder);
    }
}
