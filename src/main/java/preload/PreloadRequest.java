/*
 * Immutable pair of item and start position, handed to the preload manager as one request.
 */
package preload;

/** A request to preload one media item from a start position. */
public final class PreloadRequest {
    public final g1.y0_2 mediaItem;
    /** Start position in microseconds, or C.TIME_UNSET for the default. */
    public final long startPositionUs;

    public PreloadRequest(g1.y0_2 mediaItem, long startPositionUs) {
        this.mediaItem = mediaItem;
        this.startPositionUs = startPositionUs;
    }
}
