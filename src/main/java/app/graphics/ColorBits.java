/*
 * Static helpers for colours packed as 0xAARRGGBB ints: each channel is pulled out with a shift
 * and a 0xFF mask, then packed back with shifts and ORs. luminance ignores alpha and converts each
 * colour channel to linear light before weighting it.
 */
package app.graphics;

/**
 * Colour arithmetic on packed ARGB ints.
 */
public final class ColorBits {
    private ColorBits() {
    }

    /** The colour with its alpha replaced by {@code alpha} (0 to 255). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /**
     * Mixes {@code color} toward {@code target} channel by channel (alpha too): a ratio of 0 gives
     * color, 1 gives target.
     */
    public static int blend(int color, float ratio, int target) {
        // With 0xFF000000 blended toward 0xFFFFFFFF at ratio 0.5, alpha stays 255 and each colour
        // channel rounds 127.5 up to 128, giving 0xFF808080.
        float keep = 1.0f - ratio;
        int a = Math.round(((color >>> 24) & 0xFF) * keep + ((target >>> 24) & 0xFF) * ratio);
        int r = Math.round(((color >> 16) & 0xFF) * keep + ((target >> 16) & 0xFF) * ratio);
        int g = Math.round(((color >> 8) & 0xFF) * keep + ((target >> 8) & 0xFF) * ratio);
        int b = Math.round((color & 0xFF) * keep + (target & 0xFF) * ratio);
        // Channels are not clamped, so ratio must stay within 0 to 1 for each result to fit in its
        // byte.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** The relative luminance of the colour (0 for black to 1 for white), as WCAG defines it. */
    public static double luminance(int color) {
        // The weights sum to 1, so white gives exactly 1 and black gives 0.
        return 0.2126 * linear((color >> 16) & 0xFF) + 0.7152 * linear((color >> 8) & 0xFF) + 0.0722 * linear(color & 0xFF);
    }

    /** One sRGB channel (0 to 255) in linear light. */
    private static double linear(int channel) {
        double c = channel / 255.0;
        // Channel 10 gives c of about 0.039, below 0.04045, so it takes the straight-line branch;
        // channel 255 gives c = 1, and the power branch returns 1.
        return c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }
}
