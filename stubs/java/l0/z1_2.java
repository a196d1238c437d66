/* Stand-in for AndroidX core's WindowInsetsCompat: only the members the app calls. */
package l0;

import android.view.WindowInsets;

import java.util.Objects;

/** A window's insets; a reads them by type. */
public final class z1_2 {

    public final w1_2 a;

    public z1_2(WindowInsets insets) {
        this.a = new w1_2(insets);
    }

    /** The framework insets these wrap. */
    public WindowInsets toWindowInsets() {
        return a.insets;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof z1_2 && Objects.equals(a.insets, ((z1_2) other).a.insets);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(a.insets);
    }
}
