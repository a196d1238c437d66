/* Stand-in for AndroidX Palette's default filter: only the members the app calls. */
package app.palette;

/**
 * Keeps near-black and near-white colours out of a palette, since they say little about an
 * image's colour.
 */
public final class DefaultFilter implements PaletteFilter {

    public static final DefaultFilter INSTANCE = new DefaultFilter();

    private static final float BLACK_MAX_LIGHTNESS = 0.05f;
    private static final float WHITE_MIN_LIGHTNESS = 0.95f;

    private DefaultFilter() {
    }

    @Override
    public boolean isAllowed(int rgb, float[] hsl) {
        return hsl[2] > BLACK_MAX_LIGHTNESS && hsl[2] < WHITE_MIN_LIGHTNESS;
    }
}
