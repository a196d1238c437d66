/* Stand-in for AndroidX AppCompat's AppCompatActivity: only the members the app calls. */
package androidx.appcompat.app;

import android.app.ActionBar;
import android.view.MenuItem;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

/**
 * The base activity of AppCompat screens: a FragmentActivity (lifecycle, fragments, activity
 * results).
 */
public class AppCompatActivity extends FragmentActivity {

    /**
     * Up in the action bar goes to {@link #onSupportNavigateUp} when the menu handlers leave it.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) {
            return true;
        }
        ActionBar bar = getActionBar();
        if (item.getItemId() == android.R.id.home && bar != null
                && (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            return onSupportNavigateUp();
        }
        return false;
    }

    /** Makes the toolbar this screen's action bar (the framework's, as this stand-in has no other). */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    /** Navigates Up; the activities here name no parent, so the base handles nothing. */
    public boolean onSupportNavigateUp() {
        // AppCompat's version starts the parent activity named in the manifest, if there is one,
        // and then returns true; this one always returns false.
        return false;
    }
}
