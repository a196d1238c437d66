/* Stand-in for Media3's MediaItem.ClippingConfiguration as a load config: only the members the app calls. */
package media.common;

/** The part of an item to load, in ms, and what the positions are relative to. */
public class ClipConfig {

    public final long startMs;
    /** End, or Long.MIN_VALUE for the end of the media. */
    public final long endMs;
    public final boolean relativeToLive;
    public final boolean relativeToDefault;

    /**
     * Takes any values, whereas Media3's builder rejects a negative start.
     */
    public ClipConfig(long startMs, long endMs, boolean relativeToLive, boolean relativeToDefault) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.relativeToLive = relativeToLive;
        this.relativeToDefault = relativeToDefault;
    }
}
