/* Stand-in for AppCompat's MenuBuilder.Callback, under its shortened name: only the members the app calls. */
package l;

import android.view.MenuItem;

import menus.Menu2;

/**
 * Told when an item of a menu is selected and when the menu changes mode.
 */
public interface l_2 {

    /** onMenuItemSelected: true when the selection was handled. */
    boolean l(Menu2 menu, MenuItem item);

    /** onMenuModeChange. */
    void g(Menu2 menu);
}
