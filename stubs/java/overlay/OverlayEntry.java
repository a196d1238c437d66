/* Stand-in for AndroidX transition's ghost-view overlay entry: only the members the app calls. */
package overlay;

import android.view.View;

/**
 * A view placed in an overlay for the length of a transition; it is removed again afterwards.
 */
public class OverlayEntry {

    public final View view;

    public OverlayEntry(View view) {
        this.view = view;
    }
}
