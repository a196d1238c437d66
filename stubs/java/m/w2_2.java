/* Stand-in for AndroidX AppCompat's Toolbar.OnMenuItemClickListener, under its shortened name. */
package m;

import android.view.MenuItem;

/** Told when an item of a toolbar's menu is tapped; returns true when it handled the tap. */
public interface w2_2 {
    boolean onMenuItemClick(MenuItem item);
}
