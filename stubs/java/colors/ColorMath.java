/* Stand-in for Material Color Utilities' ColorUtils: only the members the app calls. */
package colors;

/**
 * Converts sRGB colours to CIE L*a*b* (D65 white) and back.
 */
public final class ColorMath {

    private static final double[] WHITE = {95.047, 100.0, 108.883};

    private ColorMath() {
    }

    /** The L*, a* and b* of an ARGB colour. */
    public static double[] toComponents(int argb) {
        double r = linearize((argb >> 16) & 0xFF);
        double g = linearize((argb >> 8) & 0xFF);
        double b = linearize(argb & 0xFF);
        double x = 0.41233895 * r + 0.35762064 * g + 0.18051042 * b;
        double y = 0.2126 * r + 0.7152 * g + 0.0722 * b;
        double z = 0.01932141 * r + 0.11916382 * g + 0.95034478 * b;
        double fx = labF(x / WHITE[0]);
        double fy = labF(y / WHITE[1]);
        double fz = labF(z / WHITE[2]);
        return new double[]{116.0 * fy - 16.0, 500.0 * (fx - fy), 200.0 * (fy - fz)};
    }

    /**
     * The opaque ARGB colour of L*, a*, b*, or 0 (transparent) when it lies outside sRGB by more
     * than rounding.
     */
    static int fromComponents(double l, double a, double b) {
        double fy = (l + 16.0) / 116.0;
        double fx = a / 500.0 + fy;
        double fz = fy - b / 200.0;
        double x = labInvF(fx) * WHITE[0];
        double y = labInvF(fy) * WHITE[1];
        double z = labInvF(fz) * WHITE[2];
        double r = 3.2413774792388685 * x - 1.5376652402851851 * y - 0.49885366846268053 * z;
        double g = -0.9691452513005321 * x + 1.8758853451067872 * y + 0.04156585616912061 * z;
        double bl = 0.05562093689691305 * x - 0.20395524564742123 * y + 1.0571799111220335 * z;
        int ri = delinearize(r);
        int gi = delinearize(g);
        int bi = delinearize(bl);
        // Material's ColorUtils.argbFromLab has no such check: it clamps every channel to 0..255
        // and always gives an opaque colour, so a 0 result is something only this stub returns.
        if (ri < 0 || gi < 0 || bi < 0) {
            return 0;
        }
        return 0xFF000000 | ri << 16 | gi << 8 | bi;
    }

    private static double linearize(int channel) {
        double c = channel / 255.0;
        return (c <= 0.040449936 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4)) * 100.0;
    }

    /** The 0..255 channel of a linear value 0..100, or -1 when it is out of range. */
    private static int delinearize(double linear) {
        double c = linear / 100.0;
        double v = c <= 0.0031308 ? c * 12.92 : 1.055 * Math.pow(c, 1.0 / 2.4) - 0.055;
        long rounded = Math.round(v * 255.0);
        if (rounded < -1 || rounded > 256) {
            return -1;
        }
        return (int) Math.max(0, Math.min(255, rounded));
    }

    private static double labF(double t) {
        double e = 216.0 / 24389.0;
        double kappa = 24389.0 / 27.0;
        return t > e ? Math.cbrt(t) : (kappa * t + 16.0) / 116.0;
    }

    private static double labInvF(double ft) {
        double e = 216.0 / 24389.0;
        double kappa = 24389.0 / 27.0;
        double ft3 = ft * ft * ft;
        return ft3 > e ? ft3 : (116.0 * ft - 16.0) / kappa;
    }
}
