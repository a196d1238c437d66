/* Stand-in for AndroidX transition's ViewUtils transition-alpha helper: only the members the app calls. */
package viewcompat;

import android.view.View;

/**
 * Reads and writes a view's transition alpha, the alpha that transitions animate on top of the
 * view's own alpha.
 */
public final class ViewAlphaCompat {

    private ViewAlphaCompat() {
    }

    public static void setAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    public static float getAlpha(View view) {
        return view.getTransitionAlpha();
    }
}
