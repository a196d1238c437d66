/*
 * Defers a permission request. The activity and the request are captured up front, and run starts
 * the request only if the activity is neither finishing nor destroyed at that moment.
 */
package actions;

import android.app.Activity;

/**
 * Runs a permission request once the activity's window is attached (kind 6), unless the activity
 * is closing by then.
 */
public final class PermissionRequestRunnable implements Runnable {

    public final Activity activity;
    /** The request to start. */
    public final Runnable request;
    public final int kind;

    public PermissionRequestRunnable(Activity activity, Runnable request, int kind) {
        this.activity = activity;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Returning here drops the request for good, because nothing in this class retries it
        // later.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        request.run();
    }
}
