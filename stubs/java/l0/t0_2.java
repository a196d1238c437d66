/* Stand-in for AndroidX core's ViewCompat: only the members the app calls. */
package l0;

import android.view.ContentInfo;
import android.view.View;

/** View helpers. */
public final class t0_2 {

    private t0_2() {
    }

    /** Hands content to the view; returns what it did not consume, or null. */
    public static ContentInfo j(View view, ContentInfo content) {
        return view.performReceiveContent(content);
    }
}
