/* Stand-in for AndroidX Core's ActivityRecreator.LifecycleCheckCallbacks, under its shortened name: watches the activity being recreated. */
package y;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Notes whether the activity being recreated was started or destroyed while the relaunch runs. */
public final class a_2 implements Application.ActivityLifecycleCallbacks {

    /** The activity being recreated, or null once it is gone. */
    public Object activity;

    /** The token of the activity instance being relaunched, set on the main thread. */
    public Object currentlyRecreatingToken;

    /** Whether the activity was started again. */
    public boolean starting;

    /** Whether the activity was destroyed. */
    public boolean destroyed;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (this.activity == activity) {
            starting = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    /**
     * This is empty in the stub. In AndroidX, a pause that follows the destroy of the watched
     * activity, before any start, queues that old instance's onStop once.
     */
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
        if (this.activity == activity) {
            this.activity = null;
            destroyed = true;
        }
    }
}
