/* Stand-in for AppCompat's AppCompatDelegateImpl, under its shortened name: only the members the app calls. */
package h;

import android.view.Window;

import menus.Menu2;

/** The delegate behind an activity's action bar and panels. */
public class c0_2 {

    /** The window the delegate serves. */
    public final Window r;

    public c0_2(Window window) {
        this.r = window;
    }

    /** checkCloseActionMenu: closes the panel of menu, telling the window's callback. */
    public void s(Menu2 menu) {
        // Unlike AppCompat, the decor's popups are not dismissed first.
        Window.Callback callback = r.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }
}
