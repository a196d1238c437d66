/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

import java.util.List;

/** A forced selection of tracks within one group (Media3 TrackSelectionOverride). */
public final class z2_2 {
    public final y2_2 a;
    /** Selected track indices. */
    public final List b;

    public z2_2(y2_2 group, List trackIndices) {
        // Unlike Media3, this stub doesn't reject indices outside the group.
        this.a = group;
        this.b = trackIndices;
    }
}
