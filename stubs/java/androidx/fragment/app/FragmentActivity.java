/*
 * Stand-in for AndroidX FragmentActivity (with ComponentActivity's lifecycle and activity-result
 * registry): only the members the app and the other stand-ins call.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.bumptech.glide.k_2;

import java.util.concurrent.atomic.AtomicInteger;

import activityresult.ActivityResultCallback;
import activityresult.ActivityResultRegistry;
import activityresult.ResultLauncher;
import fragments.FragmentManagerImpl;

/**
 * An activity that is a LifecycleOwner, hosts fragments (they follow its lifecycle) and starts
 * activities for results through its {@link ActivityResultRegistry}.
 */
public class FragmentActivity extends Activity implements LifecycleOwner {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final FragmentManagerImpl fragments = new FragmentManagerImpl(this);
    /** The activity's menu providers (MenuHostHelper); a change redraws the options menu. */
    public final menu.MenuHolder menuHolder = new menu.MenuHolder(this::invalidateOptionsMenu);
    private final AtomicInteger nextLocalRequestCode = new AtomicInteger();

    /** Starts each launch with startActivityForResult; results come back in onActivityResult. */
    private final ActivityResultRegistry activityResultRegistry = new ActivityResultRegistry() {
        @Override
        public void onLaunch(int requestCode, k_2 contract, Object input) {
            // This stub always starts an activity for the contract's intent, unlike AndroidX's
            // ComponentActivity, which first delivers any result the contract can give
            // synchronously without launching anything, and sends permission and intent-sender
            // requests their own way.
            startActivityForResult(contract.createIntent(FragmentActivity.this, input), requestCode);
        }
    };

    public FragmentActivity() {
        // Lifecycle events go out after the activity's own onCreate/onStart/onResume and before
        // its onPause/onStop/onDestroy, so observers see the activity's state complete.
        registerActivityLifecycleCallbacks(new LifecycleCallbacks());
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Hands a back press on: no back callbacks are registered on activities here, so the activity handles it. */
    public static final class BackPressDispatcher {
        private final Activity activity;

        BackPressDispatcher(Activity activity) {
            this.activity = activity;
        }

        public void onBackPressed() {
            // Always the activity's own onBackPressed, unlike AndroidX's OnBackPressedDispatcher,
            // which first hands the press to the most recently added enabled callback.
            activity.onBackPressed();
        }
    }

    private final BackPressDispatcher backPressDispatcher = new BackPressDispatcher(this);

    public final BackPressDispatcher getOnBackPressedDispatcher() {
        return backPressDispatcher;
    }

    public FragmentManagerImpl getSupportFragmentManager() {
        return fragments;
    }

    /** getSupportFragmentManager, under its shortened name. */
    public final FragmentManagerImpl x0() {
        return fragments;
    }

    public final ActivityResultRegistry getActivityResultRegistry() {
        return activityResultRegistry;
    }

    /** Registers a launcher on this activity; must run before the activity is started. */
    public final ResultLauncher registerForActivityResult(k_2 contract, ActivityResultCallback callback) {
        return activityResultRegistry.register("activity_rq#" + nextLocalRequestCode.getAndIncrement(), this, contract, callback);
    }

    /** Adds {@code provider}'s items to the options menu until {@code owner} is destroyed. */
    public final void addMenuProvider(app.menu.MenuProvider provider, LifecycleOwner owner) {
        menuHolder.addMenuProvider(provider);
        owner.getLifecycle().addObserver((androidx.lifecycle.LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                menuHolder.removeMenuProvider(provider);
            }
        });
    }

    public final void removeMenuProvider(app.menu.MenuProvider provider) {
        menuHolder.removeMenuProvider(provider);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        menuHolder.onCreateMenu(menu, getMenuInflater());
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menuHolder.onPrepareMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        return menuHolder.onMenuItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.dispatchCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The content view is there by now, so fragments get their views here.
        fragments.dispatchStart();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.dispatchPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.dispatchDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Moves {@link #lifecycle} with this activity's own callbacks. */
    private final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }

        @Override
        public void onActivityPostStarted(Activity activity) {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }

        @Override
        public void onActivityPostResumed(Activity activity) {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }

        @Override
        public void onActivityPrePaused(Activity activity) {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }

        @Override
        public void onActivityPreStopped(Activity activity) {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }

        @Override
        public void onActivityPreDestroyed(Activity activity) {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
