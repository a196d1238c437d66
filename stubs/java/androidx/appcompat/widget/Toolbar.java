/* Stand-in for AndroidX AppCompat's Toolbar: a framework Toolbar with only the members the app calls. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;

/**
 * A Toolbar under AppCompat's name; it shows a title, navigation and menu as the framework class
 * does. Menu providers added to M fill its menu, and a tapped item goes to them first, then to
 * the item-click listener O.
 */
public class Toolbar extends android.widget.Toolbar {

    /** The menu providers of this toolbar (MenuHostHelper). */
    public menu.MenuHolder M;

    /** The item-click listener, or null. */
    public m.w2_2 O;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        M = new menu.MenuHolder(() -> {
            Menu menu = getMenu();
            // Clears every item before the providers refill the menu; AppCompat's Toolbar removes
            // only the items providers added, so there items put in by other code survive a
            // rebuild.
            menu.clear();
            this.M.onCreateMenu(menu, new MenuInflater(getContext()));
        });
        super.setOnMenuItemClickListener(item -> M.onMenuItemSelected(item) || (O != null && O.onMenuItemClick(item)));
    }

    /** showOverflowMenu. */
    public boolean v() {
        return showOverflowMenu();
    }

    /** isOverflowMenuShowing. */
    public boolean p() {
        return isOverflowMenuShowing();
    }
}
