/*
 * Gives every screen the same start-up order and ties its bus subscription to its life. onCreate
 * shows the binding's root, calls initViews and then initListeners, and registers with EventHub
 * last. onDestroy unregisters before the platform tears the screen down. Subclasses override the
 * hooks rather than onCreate, and back-press behaviour is changed in handleBack.
 */
package app.lifecycle;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import bus.EventHub;

/**
 * The base of the app's screens: onCreate inflates the screen's binding and shows it, then lets the
 * screen set up its views and listeners, and subscribes the screen's event methods to the app's
 * bus until it is destroyed; back goes to {@link #handleBack()}.
 */
public class BaseActivity extends AppCompatActivity {

    /** Inflates the screen's layout; its root becomes the content view. Null: the screen sets its own. */
    public ViewBinding inflateBinding() {
        return null;
    }

    /** Sets up the views once the content is shown. */
    public void initViews(Bundle savedInstanceState) {
    }

    /** Sets the views' listeners, after initViews. */
    public void initListeners() {
    }

    /** What back does; by default it closes the screen. */
    public void handleBack() {
        finish();
    }

    /** Makes toolbar the screen's action bar. */
    public void setupToolbar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewBinding binding = inflateBinding();
        if (binding != null) setContentView(binding.getRoot());
        // Registering only after initViews and initListeners means the screen is not subscribed to
        // the bus until both hooks have run.
        initViews(savedInstanceState);
        initListeners();
        EventHub.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // This pairs with the register call in onCreate and runs before super.onDestroy, so the
        // subscription ends while the screen is still being torn down.
        EventHub.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }
}
