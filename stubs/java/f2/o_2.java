/* Stand-in for Media3's ProgressiveDownloader progress state (shortened f2 package): only the members the app calls. */
package f2;

import java.util.HashMap;

/**
 * A download of one resource in segments: the whole resource's data spec, the bytes cached per
 * segment (by segment position, guarded by the lock) and the listener told of progress.
 */
public final class o_2 {
    /** The data spec of the whole resource; its length is -1 when unknown. */
    public final m1.n_2 f;
    /** Guards {@link #j}. */
    public final Object i = new Object();
    /** Bytes cached by segment position. */
    public final HashMap<Long, Long> j = new HashMap<>();
    /** Told of progress, or null. */
    public preload.x_2 k;

    public o_2(m1.n_2 spec) {
        this.f = spec;
    }
}
