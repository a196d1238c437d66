/* Stand-in for Media3's MediaItem.ClippingConfiguration.Builder: only the members the app calls. */
package media;

/** Collects the part of an item to play. */
public class ClippingBuilder {

    public long startPositionUs;
    /** End of the part, or Long.MIN_VALUE for the end of the media. */
    public long endPositionUs = Long.MIN_VALUE;
}
