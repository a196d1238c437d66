/* Stand-in for AndroidX core's SupportMenuItem: only the members the app calls. */
package support;

import android.view.MenuItem;

/** A menu item of AppCompat's own menus; it offers the framework MenuItem's members. */
public interface SupportMenuItem extends MenuItem {
}
