/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. It is media.TrackGroupInfo under its shortened name. */
package g1;

/** A group of tracks that present the same content in different formats (Media3 TrackGroup). */
public final class y2_2 extends media.TrackGroupInfo {
    /** Number of formats. */
    public final int a;
    /** Group id. */
    public final String b;
    /** Track type (1 audio, 2 video, 3 text). */
    public final int c;
    public final a0_2[] d;

    public y2_2(String id, int type, a0_2... formats) {
        super(id, type, formats);
        // Unlike Media3, which rejects an empty group, this stub accepts no formats.
        this.a = formats.length;
        this.b = id;
        this.c = type;
        this.d = formats;
    }

    /** The format at an index. */
    public a0_2 a(int index) {
        return d[index];
    }
}
