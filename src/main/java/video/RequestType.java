package video;

/**
 * A video picture adjustment: saturation, contrast, brightness, sharpness, shadow lift, gamma,
 * hue and colour temperature, as the video settings panel and the presets give them.
 */
public final class RequestType {

    /** The neutral adjustment: the picture as decoded. */
    public static final RequestType IDENTITY = of(1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);

    public final float saturation;
    public final float contrast;
    public final float brightness;
    public final float sharpness;
    public final float shadow;
    public final float gamma;
    public final float hue;
    public final float temperature;
    /** Green–magenta tint; the settings give none, so it stays 0. */
    public final float tint;
    /** Set for an adjustment that must be pushed even when neutral; the settings never set it. */
    public final boolean disabled;

    private RequestType(float saturation, float contrast, float brightness, float sharpness, float shadow,
            float gamma, float hue, float temperature) {
        this.saturation = saturation;
        this.contrast = contrast;
        this.brightness = brightness;
        this.sharpness = sharpness;
        this.shadow = shadow;
        this.gamma = gamma;
        this.hue = hue;
        this.temperature = temperature;
        this.tint = 0.0f;
        this.disabled = false;
    }

    /** An adjustment in the order the settings store it. */
    public static RequestType of(float saturation, float contrast, float brightness, float sharpness, float shadow,
            float gamma, float hue, float temperature) {
        return new RequestType(saturation, contrast, brightness, sharpness, shadow, gamma, hue, temperature);
    }

    /**
     * The built-in adjustment of a preset. Preset 13 is the user's own (built by the caller) and
     * the first commit holds no values for the others, so they give the neutral picture.
     */
    public static RequestType forPreset(int preset) {
        return IDENTITY;
    }
}
