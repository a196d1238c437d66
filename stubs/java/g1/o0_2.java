/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** A media item's clipping as its constructor takes it (Media3 ClippingProperties). */
public final class o0_2 extends n0_2 {
    public o0_2(m0_2 builder) {
        super(builder);
    }
}
