/* Stand-in for AndroidX core's ViewCompat: only the members the app calls. */
package androidx.core.view;

import android.view.View;

/** View helpers across platform versions. */
public final class ViewCompat {
    /** Nested scrolling along the vertical axis. */
    public static final int SCROLL_AXIS_VERTICAL = View.SCROLL_AXIS_VERTICAL;

    private ViewCompat() {
    }
}
