/*
 * Bit set of renderer video effects, whose values combine with bitwise OR and whose contains tests
 * inclusion.
 */
package flags;

/** Which video effects a renderer is asked to support, as bits. */
public final class VideoEffectFlags {
    /** Colour adjustment (brightness, contrast, saturation, gamma, hue). */
    public static final int COLOR = 1;
    /** Sharpening. */
    public static final int SHARPEN = 2;
    /** The effects the player applies by default: colour adjustment and sharpening. */
    public static final VideoEffectFlags DEFAULT = new VideoEffectFlags(COLOR | SHARPEN);

    public final int flags;

    public VideoEffectFlags(int flags) {
        this.flags = flags;
    }

    /** Whether every effect of the other set is in this one. */
    public boolean contains(VideoEffectFlags other) {
        // A subset test: DEFAULT (3) contains COLOR (1) since 3 & 1 == 1, but a set of 1 does not
        // contain DEFAULT, and an empty set (0) is always contained.
        return (flags & other.flags) == other.flags;
    }
}
