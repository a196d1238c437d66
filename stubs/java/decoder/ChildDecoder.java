/* Stand-in for Media3's a child period of a merging period: only the members the app calls. */
package decoder;

import source.SequenceableSource;
import source.TrackList;

/** One child period of a {@link VideoDecoder}; its tracks are known once it is prepared. */
public class ChildDecoder implements SequenceableSource {
    /** The child's tracks; null until prepared. */
    public TrackList tracks;

    /** Checks that the child was prepared. */
    public void checkPrepared() {
        if (tracks == null) {
            throw new IllegalStateException();
        }
    }
}
