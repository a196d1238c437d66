/* Stand-in for AndroidX core's Insets (androidx.core.graphics.Insets): only the members the app calls. */
package b0;

/** Four inset sizes in pixels: a left, b top, c right, d bottom. */
public final class d_2 {

    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public d_2(int left, int top, int right, int bottom) {
        this.a = left;
        this.b = top;
        this.c = right;
        this.d = bottom;
    }

    /** The framework insets as these. */
    public static d_2 of(android.graphics.Insets insets) {
        return new d_2(insets.left, insets.top, insets.right, insets.bottom);
    }

    /** The larger of each side of first and second. */
    public static d_2 b(d_2 first, d_2 second) {
        return new d_2(Math.max(first.a, second.a), Math.max(first.b, second.b),
                Math.max(first.c, second.c), Math.max(first.d, second.d));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof d_2)) return false;
        d_2 insets = (d_2) other;
        return a == insets.a && b == insets.b && c == insets.c && d == insets.d;
    }

    @Override
    public int hashCode() {
        return ((a * 31 + b) * 31 + c) * 31 + d;
    }
}
