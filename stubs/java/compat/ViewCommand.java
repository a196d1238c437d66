/* Stand-in for AndroidX's AccessibilityViewCommand under the name the app uses. */
package compat;

import android.view.View;

/** What a view does when an accessibility service performs one of its custom actions. */
public interface ViewCommand {
    /** Performs the action on the view; true when it was handled. */
    boolean perform(View view);
}
