/* Stand-in for Material Color Utilities' Hct colour: only the members the app calls. */
package colors;

/**
 * A colour given by hue (degrees), chroma (colourfulness) and tone (lightness, 0..100). Hue and
 * chroma are those of CIE LCh(ab) and tone is L*; when the requested chroma lies outside sRGB,
 * the colour keeps hue and tone and takes the highest chroma that fits.
 */
public final class ScoreKey {

    public final double hue;
    public final double chroma;
    public final double tone;

    /** The ARGB colour. */
    public final int color;

    private ScoreKey(double hue, double chroma, double tone, int color) {
        this.hue = hue;
        this.chroma = chroma;
        this.tone = tone;
        this.color = color;
    }

    /**
     * Hue and chroma here are CIE LCh(ab) values, whereas Material's Hct.from reads them as CAM16
     * hue and chroma, so equal inputs can give a different colour.
     */
    public static ScoreKey from(double hue, double chroma, double tone) {
        double h = ((hue % 360.0) + 360.0) % 360.0;
        double t = Math.max(0.0, Math.min(100.0, tone));
        double radians = Math.toRadians(h);
        double c = Math.max(0.0, chroma);
        int argb = ColorMath.fromComponents(t, c * Math.cos(radians), c * Math.sin(radians));
        if (argb == 0) {
            double low = 0.0;
            double high = c;
            argb = ColorMath.fromComponents(t, 0, 0);
            for (int i = 0; i < 24; i++) {
                double mid = (low + high) / 2;
                int candidate = ColorMath.fromComponents(t, mid * Math.cos(radians), mid * Math.sin(radians));
                if (candidate == 0) {
                    high = mid;
                } else {
                    low = mid;
                    argb = candidate;
                }
            }
            c = low;
        }
        return new ScoreKey(h, c, t, argb);
    }
}
