/* Stand-in for AppCompat's MenuPresenter.Callback, under its shortened name: only the members the app calls. */
package l;

import menus.Menu2;

/** Told when a menu closes and when a sub-menu opens. */
public interface y_2 {

    /** onCloseMenu. */
    void b(Menu2 menu, boolean allMenusAreClosing);

    /** onOpenSubMenu: true when the callback handled the opening. */
    boolean h(Menu2 menu);
}
