/* Stand-in for Media3's Size (shortened j1 package): only the members the app calls. */
package j1;

/** A width and height in pixels; geometry.SurfaceSize is the same under the surface code's name. */
public class d0_2 {
    /** The size not known yet: -1 by -1. */
    public static final d0_2 c = new d0_2(-1, -1);

    /** The width. */
    public final int a;
    /** The height. */
    public final int b;

    /**
     * Media3's Size rejects a side below -1; this stub takes any value.
     */
    public d0_2(int width, int height) {
        this.a = width;
        this.b = height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof d0_2 && ((d0_2) other).a == a && ((d0_2) other).b == b;
    }

    @Override
    public int hashCode() {
        return 31 * a + b;
    }

    /** "WIDTHxHEIGHT", the form mpv's android-surface-size option takes. */
    @Override
    public String toString() {
        return a + "x" + b;
    }
}
