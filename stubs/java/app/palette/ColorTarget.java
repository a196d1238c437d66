/* Stand-in for AndroidX Palette's Target: only the members the app calls. */
package app.palette;

/**
 * A kind of colour to pick from a palette: bounds and an ideal value for saturation and for
 * lightness, as {min, ideal, max}, and the weights of saturation, lightness and population in
 * the score.
 */
public final class ColorTarget {

    public static final ColorTarget LIGHT_VIBRANT = new ColorTarget(
            new float[]{0.35f, 1.0f, 1.0f}, new float[]{0.55f, 0.74f, 1.0f});
    public static final ColorTarget VIBRANT = new ColorTarget(
            new float[]{0.35f, 1.0f, 1.0f}, new float[]{0.3f, 0.5f, 0.7f});
    public static final ColorTarget DARK_VIBRANT = new ColorTarget(
            new float[]{0.35f, 1.0f, 1.0f}, new float[]{0.0f, 0.26f, 0.45f});
    public static final ColorTarget LIGHT_MUTED = new ColorTarget(
            new float[]{0.0f, 0.3f, 0.4f}, new float[]{0.55f, 0.74f, 1.0f});
    public static final ColorTarget MUTED = new ColorTarget(
            new float[]{0.0f, 0.3f, 0.4f}, new float[]{0.3f, 0.5f, 0.7f});
    public static final ColorTarget DARK_MUTED = new ColorTarget(
            new float[]{0.0f, 0.3f, 0.4f}, new float[]{0.0f, 0.26f, 0.45f});

    public final float[] saturationTargets;
    public final float[] lightnessTargets;

    /** Weights of saturation, lightness and population; scorers normalise them to sum to 1. */
    public final float[] weights = {0.25f, 0.5f, 0.25f};

    private ColorTarget(float[] saturationTargets, float[] lightnessTargets) {
        this.saturationTargets = saturationTargets;
        this.lightnessTargets = lightnessTargets;
    }
}
