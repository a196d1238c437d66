/* Stand-in for AppCompat PopupMenu's popup-dismiss listener: only the members the app calls. */
package popup;

import android.widget.PopupWindow;

/**
 * Told when a popup menu's window goes away. The popup menu keeps no dismiss listener of its own,
 * so nothing further is told.
 */
public class DismissListener implements PopupWindow.OnDismissListener {

    /**
     * Empty here; in AppCompat the popup's dismissal is passed on to the PopupMenu's
     * OnDismissListener when one is set.
     */
    @Override
    public void onDismiss() {
    }
}
