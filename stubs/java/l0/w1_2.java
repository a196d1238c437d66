/* Stand-in for AndroidX core's WindowInsetsCompat.Impl: only the members the app calls. */
package l0;

import android.view.WindowInsets;

import b0.d_2;

/** Reads the insets of a set of window inset types from the framework's insets. */
public final class w1_2 {

    public final WindowInsets insets;

    public w1_2(WindowInsets insets) {
        this.insets = insets;
    }

    /** The insets of the types in typeMask (WindowInsets.Type bits). */
    public d_2 f(int typeMask) {
        return d_2.of(insets.getInsets(typeMask));
    }

    /** The insets of the types in typeMask whether or not those bars show. */
    public d_2 g(int typeMask) {
        // Where AndroidX and the framework throw for ime(), this stub drops it.
        return d_2.of(insets.getInsetsIgnoringVisibility(typeMask & ~WindowInsets.Type.ime()));
    }
}
