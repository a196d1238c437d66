/*
 * Static helper that turns a colour slider value into an mpv level.
 */
package scale;

/** Maps the colour sliders' values to mpv's -100..100 levels. */
public final class ColorScale {

    private ColorScale() {
    }

    /**
     * A multiplier (contrast, saturation: neutral 1) or an offset (brightness: neutral 0) as an
     * mpv level: the distance from neutral, times 100, clamped to -100..100.
     */
    public static float toLevel(float value, float neutral) {
        // Example: contrast 1.25 with neutral 1 gives 25; brightness -1.5 with neutral 0 gives
        // -150, which is clamped to -100.
        float level = (value - neutral) * 100f;
        return Math.max(-100f, Math.min(100f, level));
    }
}
