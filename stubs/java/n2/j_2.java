/* Stand-in for Media3's DefaultTrackSelector track info (shortened n2 package): only the members the app calls. */
package n2;

/** One track of a group as the track selector rates it for a renderer. */
public final class j_2 {
    /** The renderer the track would play on. */
    public final int a;
    /** The group that holds the track. */
    public final g1.y2_2 b;
    /** The index of the track in its group. */
    public final int c;
    /** The selector parameters the track is rated with. */
    public final m_2 d;
    /** The renderer's format support flags for the track. */
    public final int e;

    public j_2(int rendererIndex, g1.y2_2 group, int trackIndex, m_2 parameters, int formatSupport) {
        this.a = rendererIndex;
        this.b = group;
        this.c = trackIndex;
        this.d = parameters;
        this.e = formatSupport;
    }
}
