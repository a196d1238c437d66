/* Stand-in for AppCompat's ToolbarActionBar: only the members the app calls. */
package actionbar;

import android.view.Menu;
import android.view.Window;

/**
 * An action bar drawn by a Toolbar; its menu is the toolbar's menu, filled by the window callback.
 */
public class ToolbarMenuHost {
    /** The toolbar whose menu this action bar shows. */
    public final android.widget.Toolbar toolbar;
    /** Builds and prepares the panel menu (onCreatePanelMenu / onPreparePanel). */
    public final Window.Callback windowCallback;

    public ToolbarMenuHost(android.widget.Toolbar toolbar, Window.Callback windowCallback) {
        this.toolbar = toolbar;
        this.windowCallback = windowCallback;
    }

    public Menu getMenu() {
        return toolbar.getMenu();
    }
}
