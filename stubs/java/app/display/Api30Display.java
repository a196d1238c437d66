/* Stand-in for AndroidX core's ContextCompat/DisplayCompat API 30 helper: only the members the app calls. */
package app.display;

import android.app.Activity;
import android.view.Display;

/**
 * Reads the display an activity is shown on, which API 30 gives through the context.
 */
public final class Api30Display {

    private Api30Display() {
    }

    public static Display defaultDisplay(Activity activity) {
        return activity.getDisplay();
    }
}
