/* Stand-in for Media3's MediaSource: only the members the app calls. */
package source;

import java.io.IOException;
import java.util.function.Consumer;

import upstream.Allocator;

/** Media that a player plays: a timeline and the periods it is read in. */
public interface MediaSource {
    media.Item getMediaItem();

    /** Starts preparing for a client; the client gets each timeline the source finds. */
    void prepare(Consumer<media.Timeline> client);

    /** Ends a client's use; the source is released once it has none. */
    void release(Consumer<media.Timeline> client);

    /** Throws the error that stopped preparing, if there is one. */
    void checkSourceError() throws IOException;

    MediaPeriod createPeriod(TrackInfo trackInfo, Allocator allocator, long startPositionUs);

    void releasePeriod(MediaPeriod period);

    /** The data sources the media's bytes are read through, or null when the player opens its URI itself. */
    default m1.g_2 getDataSourceFactory() {
        return null;
    }
}
