/* Stand-in for AndroidX core's MenuProvider: only the members the app calls. */
package app.menu;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Adds items to a host's options menu and handles their selection, for as long as it is added
 * to the host.
 */
public interface MenuProvider {

    void onCreateMenu(Menu menu, MenuInflater menuInflater);

    boolean onMenuItemSelected(MenuItem menuItem);

    /** Called before the menu is shown, after every invalidation. */
    default void onPrepareMenu(Menu menu) {
    }
}
