/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** How a media item is clipped (Media3 ClippingConfiguration). */
public class n0_2 {
    /** Start position in milliseconds. */
    public final long a;
    /** End position in milliseconds, or Long.MIN_VALUE for the end of the media. */
    public final long c;
    /** Whether the positions are relative to the live window. */
    public final boolean e;
    /** Whether the start is relative to the default position. */
    public final boolean f;
    /** Whether the clip starts at a key frame. */
    public final boolean g;

    public n0_2(m0_2 builder) {
        this.a = builder.a;
        this.c = builder.c;
        this.e = builder.e;
        this.f = builder.f;
        this.g = builder.g;
    }
}
