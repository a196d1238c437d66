/* Stand-in for AndroidX ViewPager2's page-forward accessibility command: only the members the app calls. */
package pager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.callbacks.ViewBundle;

/**
 * The accessibility action that turns a ViewPager2 to its next page.
 */
public class ForwardAction implements compat.ViewCommand {

    /** The pager accessibility holder (ViewBundle kind 8); its surface is the pager. */
    public final ViewBundle owner;

    public ForwardAction(ViewBundle owner) {
        this.owner = owner;
    }

    @Override
    public boolean perform(View view) {
        ViewPager2 pager = (ViewPager2) view;
        // Turns even with user input off; ViewPager2's own command skips then.
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        return true;
    }
}
