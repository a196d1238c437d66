/* Stand-in for Media3's MergingMediaPeriod: only the members the app calls. */
package decoder;

import source.SequenceableSource;
import source.SourceCallback;
import source.TrackList;

/**
 * A period that merges child periods: it is prepared when all its children are, and then offers
 * their track groups one after another.
 */
public class VideoDecoder implements SequenceableSource {
    public final ChildDecoder[] children;
    /** Children that have not prepared yet. */
    public int pendingPreparations;
    /** The merged tracks; null until every child prepared. */
    public TrackList tracks;
    /** Told when this period prepared and when it wants to load on. */
    public SourceCallback callback;

    /**
     * Takes only the children, where Media3's MergingMediaPeriod also takes a loader factory and a
     * time offset per child.
     */
    public VideoDecoder(ChildDecoder... children) {
        this.children = children;
        this.pendingPreparations = children.length;
    }
}
