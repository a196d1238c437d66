/* Stand-in for a shortened AndroidX Core task (ca.z_2) the activity recreate posts: kind 10 sets the token, kind 11 unregisters the callbacks. */
package ca;

import android.app.Application;

/** A step of an activity relaunch that runs on the main thread. */
public final class z_2 implements Runnable {

    public final Object first;
    public final Object second;
    public final int kind;

    public z_2(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 10) {
            ((y.a_2) first).currentlyRecreatingToken = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((y.a_2) second);
        }
    }
}
