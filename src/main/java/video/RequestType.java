/*
 * Immutable picture adjustments, built only through of(), which fixes tint at 0 and disabled at
 * false; forPreset maps a preset number to a shared instance from PRESETS and falls back to
 * IDENTITY. Neutral values are 1 for saturation, contrast and gamma and 0 for the rest.
 */
package video;

/**
 * A video picture adjustment: saturation, contrast, brightness, sharpness, shadow lift, gamma,
 * hue and colour temperature, as the video settings panel and the presets give them.
 */
public final class RequestType {

    /** The neutral adjustment: the picture as decoded. */
    public static final RequestType IDENTITY = of(1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);

    /**
     * A factor where 1 is neutral; preset 6 raises it to 1.35 and preset 7 lowers it to 0.9.
     */
    public final float saturation;
    public final float contrast;
    public final float brightness;
    public final float sharpness;
    public final float shadow;
    /**
     * 1 is neutral; the presets range from 0.85 in preset 12 to 1.1 in preset 8.
     */
    public final float gamma;
    public final float hue;
    /**
     * Signed: presets 4, 7 and 8 use positive values and preset 5 uses −20.
     */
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
     * The built-in adjustments of presets 0 to 12, in the order of the video sheet's chips:
     * original, natural, clear, soft, warm, cool, vivid, comfort, cinema, anime, game, sport and
     * bright. Each stays inside the ranges of the sheet's sliders.
     */
    private static final RequestType[] PRESETS = {
            IDENTITY,
            of(1.05f, 1.03f, 0.0f, 0.1f, 0.0f, 1.0f, 0.0f, 0.0f),
            of(1.0f, 1.08f, 0.0f, 0.35f, 0.0f, 1.0f, 0.0f, 0.0f),
            of(0.95f, 0.92f, 0.02f, 0.0f, 0.1f, 1.05f, 0.0f, 0.0f),
            of(1.05f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 20.0f),
            of(1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, -20.0f),
            of(1.35f, 1.12f, 0.0f, 0.2f, 0.0f, 1.0f, 0.0f, 0.0f),
            of(0.9f, 0.95f, -0.03f, 0.0f, 0.0f, 1.0f, 0.0f, 30.0f),
            of(0.92f, 1.15f, -0.02f, 0.1f, 0.0f, 1.1f, 0.0f, 10.0f),
            of(1.25f, 1.08f, 0.02f, 0.4f, 0.0f, 1.0f, 0.0f, 0.0f),
            of(1.15f, 1.1f, 0.03f, 0.3f, 0.2f, 1.0f, 0.0f, 0.0f),
            of(1.2f, 1.1f, 0.02f, 0.5f, 0.0f, 1.0f, 0.0f, 0.0f),
            of(1.05f, 1.0f, 0.1f, 0.0f, 0.3f, 0.85f, 0.0f, 0.0f)};

    /**
     * The built-in adjustment of a preset. Preset 13 is the user's own, built by the caller from
     * the settings; it and any other value outside 0..12 give the neutral picture.
     */
    public static RequestType forPreset(int preset) {
        // PRESETS[0] is IDENTITY only because IDENTITY is declared above PRESETS; with the two
        // swapped it would be null during class initialisation. forPreset(4) gives the entry with
        // temperature 20, while forPreset(13) and forPreset(−1) give IDENTITY because
        // PRESETS.length is 13.
        return preset >= 0 && preset < PRESETS.length ? PRESETS[preset] : IDENTITY;
    }
}
