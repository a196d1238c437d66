/*
 * Holds six immutable doubles with value-based equality and a hash to match, so sets can serve as
 * map keys or be compared for change.
 */
package color;

/**
 * The picture settings handed to mpv's video equalizer: brightness, contrast, saturation, gamma
 * and hue as levels from -100 to 100, and sharpen. Two sets are equal when every value is.
 */
public final class ColorAdjustments {

    /** Every setting at its neutral value. */
    public static final ColorAdjustments NONE = new ColorAdjustments(0, 0, 0, 0, 0, 0);

    public final double brightness;
    public final double contrast;
    public final double saturation;
    public final double gamma;
    public final double hue;
    public final double sharpen;

    public ColorAdjustments(double brightness, double contrast, double saturation, double gamma, double hue, double sharpen) {
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
        this.gamma = gamma;
        this.hue = hue;
        this.sharpen = sharpen;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ColorAdjustments)) {
            return false;
        }
        ColorAdjustments that = (ColorAdjustments) other;
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, unlike ==;
        // Arrays.hashCode on a double array also goes by each value's bits, so equal sets always
        // hash alike.
        return Double.compare(brightness, that.brightness) == 0
                && Double.compare(contrast, that.contrast) == 0
                && Double.compare(saturation, that.saturation) == 0
                && Double.compare(gamma, that.gamma) == 0
                && Double.compare(hue, that.hue) == 0
                && Double.compare(sharpen, that.sharpen) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new double[]{brightness, contrast, saturation, gamma, hue, sharpen});
    }
}
