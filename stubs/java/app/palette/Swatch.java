/* Stand-in for AndroidX Palette's Palette.Swatch: only the members the app calls. */
package app.palette;

import android.graphics.Color;

/**
 * One colour of a palette and how many pixels of the image it stands for.
 */
public final class Swatch {

    public final int rgb;
    public final int population;
    private float[] hsl;

    public Swatch(int rgb, int population) {
        this.rgb = rgb;
        this.population = population;
    }

    /** Hue (0..360), saturation and lightness (0..1) of the colour. */
    public float[] getHsl() {
        if (hsl == null) {
            hsl = toHsl(Color.red(rgb), Color.green(rgb), Color.blue(rgb));
        }
        return hsl;
    }

    static float[] toHsl(int red, int green, int blue) {
        float r = red / 255f;
        float g = green / 255f;
        float b = blue / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float l = (max + min) / 2f;
        float h;
        float s;
        if (delta == 0) {
            h = 0;
            s = 0;
        } else {
            if (max == r) {
                h = ((g - b) / delta) % 6f;
            } else if (max == g) {
                h = (b - r) / delta + 2f;
            } else {
                h = (r - g) / delta + 4f;
            }
            s = delta / (1f - Math.abs(2f * l - 1f));
        }
        h = (h * 60f) % 360f;
        if (h < 0) {
            h += 360f;
        }
        return new float[]{h, Math.max(0f, Math.min(1f, s)), Math.max(0f, Math.min(1f, l))};
    }
}
