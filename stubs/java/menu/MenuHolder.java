/* Stand-in for AndroidX core's MenuHostHelper: only the members the app calls. */
package menu;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.concurrent.CopyOnWriteArrayList;

import app.menu.MenuProvider;

/**
 * Keeps the menu providers added to a host and hands the host's menu calls to each of them.
 */
public class MenuHolder {

    /** Asks the host to rebuild its menu, for instance invalidateOptionsMenu. */
    private final Runnable invalidate;

    /** The providers, in the order they were added. */
    public final CopyOnWriteArrayList<MenuProvider> i = new CopyOnWriteArrayList<>();

    public MenuHolder(Runnable invalidate) {
        this.invalidate = invalidate;
    }

    public void addMenuProvider(MenuProvider provider) {
        i.add(provider);
        invalidate.run();
    }

    public void removeMenuProvider(MenuProvider provider) {
        // This invalidates only when the provider was present, unlike MenuHostHelper, which
        // invalidates on every removal.
        if (i.remove(provider)) {
            invalidate.run();
        }
    }

    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        for (MenuProvider provider : i) {
            provider.onCreateMenu(menu, inflater);
        }
    }

    public void onPrepareMenu(Menu menu) {
        for (MenuProvider provider : i) {
            provider.onPrepareMenu(menu);
        }
    }

    /** True once a provider handled the item. */
    public boolean onMenuItemSelected(MenuItem item) {
        for (MenuProvider provider : i) {
            if (provider.onMenuItemSelected(item)) {
                return true;
            }
        }
        return false;
    }
}
