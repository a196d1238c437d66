/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. It is media.TrackGroup under its shortened name. */
package g1;

/** One track group as a player offers it, with support and selection (Media3 Tracks.Group). */
public final class e3_2 extends media.TrackGroup {
    /** Number of tracks. */
    public final int a;
    public final y2_2 b;
    public final boolean[] c;

    /**
     * Takes only selection flags; Media3's Tracks.Group also takes adaptive support and per-track
     * support.
     */
    public e3_2(y2_2 group, boolean[] selected) {
        super(group, selected);
        this.a = group.a;
        this.b = group;
        this.c = selected;
    }

    /** The format of a track. */
    public a0_2 a(int index) {
        return b.a(index);
    }

    /** Whether any track of the group is selected. */
    public boolean b() {
        for (boolean s : c) {
            if (s) {
                return true;
            }
        }
        return false;
    }
}
