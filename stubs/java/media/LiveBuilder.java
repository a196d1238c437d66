/* Stand-in for Media3's MediaItem.LiveConfiguration.Builder: only the members the app calls. */
package media;

/** Collects an item's live-offset targets; C.TIME_UNSET means the media's own. */
public class LiveBuilder {

    public long targetOffsetMs = -9223372036854775807L;
    public long minOffsetMs = -9223372036854775807L;
    public long maxOffsetMs = -9223372036854775807L;
}
