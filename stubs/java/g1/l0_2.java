/* Stand-in for Media3's MediaItem.Builder (shortened g1 package): only the members the app calls. */
package g1;

/** Builds a media item; y0_2.a() starts it from an item. */
public final class l0_2 {
    public String a = "";
    public o0_2 b = new o0_2(new m0_2());
    public t0_2 c;
    public s0_2 d;
    /** The metadata. */
    public b1_2 k = b1_2.M;
    public u0_2 e;
    public boolean f;

    /** Builds the item. */
    public y0_2 a() {
        return new y0_2(a, b, c, d, k, e, f);
    }
}
