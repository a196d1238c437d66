/* Stand-in for AndroidX Palette's Palette.Filter: only the members the app calls. */
package app.palette;

/**
 * Decides whether a colour may take part in a palette.
 */
public interface PaletteFilter {

    /** rgb is the colour; hsl its hue (0..360), saturation and lightness (0..1). */
    boolean isAllowed(int rgb, float[] hsl);
}
