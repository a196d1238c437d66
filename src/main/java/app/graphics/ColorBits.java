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
}
