/* Stand-in for AndroidX ViewPager2's page-back accessibility command, merged with AppCompat PopupMenu's menu callback: only the members the app calls. */
package pager;

import android.view.MenuItem;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.callbacks.ViewBundle;
import menus.Menu2;

/**
 * For a pager holder (ViewBundle kind 8), the accessibility action that turns the pager to its
 * previous page. For a popup menu (ViewBundle kind 14), the callback of the popup's menu.
 */
public class PlayerHost implements compat.ViewCommand, l.l_2 {

    public final ViewBundle owner;

    public PlayerHost(ViewBundle owner) {
        this.owner = owner;
    }

    @Override
    public boolean perform(View view) {
        ViewPager2 pager = (ViewPager2) view;
        // Turns even with user input off; ViewPager2's own command does nothing while user input
        // is disabled.
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        return true;
    }

    /** The popup has no item-click listener to hand the item to, so the selection is not handled. */
    @Override
    public boolean l(Menu2 menu, MenuItem item) {
        return false;
    }

    @Override
    public void g(Menu2 menu) {
    }
}
