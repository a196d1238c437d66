/* Stand-in for AndroidX transition's ViewGroupUtils layout suppression: only the members the app calls. */
package transition;

import android.view.ViewGroup;

/**
 * Stops or resumes layout passes of a ViewGroup while a transition runs.
 */
public final class ViewGroupSuppressor {

    private ViewGroupSuppressor() {
    }

    public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
        // This calls the API 29 method directly, while AndroidX falls back on older releases.
        viewGroup.suppressLayout(suppress);
    }
}
