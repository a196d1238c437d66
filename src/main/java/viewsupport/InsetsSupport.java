/*
 * Adapts the app's s_2 listener to the platform's own insets listener.
 */
package viewsupport;

import android.view.View;

import l0.s_2;
import l0.z1_2;

/**
 * Sets window insets listeners that work with the insets wrapper the app's listeners take.
 */
public final class InsetsSupport {

    private InsetsSupport() {
    }

    /** Hands each insets dispatch to view as z1_2 to listener and returns what it gives back. */
    public static void setOnApplyWindowInsetsListener(View view, s_2 listener) {
        // A null listener clears any listener already set on the view.
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        // Each dispatch wraps the platform insets in z1_2, calls D with the view, and unwraps the
        // returned z1_2 through toWindowInsets.
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.D(v, new z1_2(insets)).toWindowInsets());
    }
}
