/* Stand-in for Media3's MediaItem.ClippingConfiguration: only the members the app calls. */
package media;

/**
 * The part of an item to play. It is the load config of media.common.ClipConfig under the name the
 * item builder uses, with the bounds also kept in microseconds.
 */
public class Clipping extends media.common.ClipConfig {

    public final long startPositionUs;
    public final long endPositionUs;

    public Clipping(ClippingBuilder builder) {
        // Media3's clipping is relative to neither the live window nor the default position unless
        // asked; the builder asks for neither.
        super(toMs(builder.startPositionUs), toMs(builder.endPositionUs), false, false);
        this.startPositionUs = builder.startPositionUs;
        this.endPositionUs = builder.endPositionUs;
    }

    /** Microseconds to milliseconds; Long.MIN_VALUE (the end of the media) stays as it is. */
    private static long toMs(long timeUs) {
        return timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000L;
    }
}
