/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** One playlist item of a simple player's state (Media3 SimpleBasePlayer.MediaItemData). */
public final class d2_2 {
    /** Unique id of the item in the playlist. */
    public final Object a;
    public final f3_2 b;
    /** The media item. */
    public final Object c;
    public final b1_2 d;
    public final Object f;
    /** Whether the item is seekable. */
    public final boolean j;
    /** Whether the item is live. */
    public final boolean k;
    public final long l;
    public final long m;

    public d2_2(c2_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        this.d = builder.d;
        this.f = builder.f;
        this.j = builder.j;
        this.k = builder.k;
        this.l = builder.l;
        this.m = builder.m;
    }
}
