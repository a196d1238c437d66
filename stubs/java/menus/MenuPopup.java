/* Stand-in for AppCompat's MenuPopupHelper: only the members the app calls. */
package menus;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * Shows a menu in a popup window anchored to a view.
 */
public class MenuPopup {

    public final int width;
    public final int height;
    public final Context context;
    public final View anchor;
    public final Menu2 menu;

    /** Whether the popup shows item icons. */
    public final boolean overflowOnly;

    /** Where the popup sits relative to the anchor. */
    public int gravity = Gravity.START;

    /** Told when the popup is dismissed. */
    public popup.DismissListener dismissListener;

    public MenuPopup(int width, int height, Context context, View anchor, Menu2 menu, boolean overflowOnly) {
        this.width = width;
        this.height = height;
        this.context = context;
        this.anchor = anchor;
        this.menu = menu;
        this.overflowOnly = overflowOnly;
    }
}
