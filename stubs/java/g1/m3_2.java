/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** Video size (Media3 VideoSize): width and height in pixels. */
public final class m3_2 {
    /** The size of a player with no video. */
    public static final m3_2 d = new m3_2(0, 0);

    public final int a;
    public final int b;

    public m3_2(int width, int height) {
        this.a = width;
        this.b = height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof m3_2 && ((m3_2) o).a == a && ((m3_2) o).b == b;
    }

    @Override
    public int hashCode() {
        return 31 * a + b;
    }
}
