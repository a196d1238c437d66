/*
 * Builds permission flows for the activity set on it; the activity must be set before request is
 * called, because each flow keeps the activity it was built with.
 */
package app.permissionrequest;

import android.app.Activity;

import app.permissionflow.PermissionFlow;

/** Starts a permission request for an activity: runtime permissions by name, or all-files access. */
public class PermissionRequest {

    /** The activity the request runs in. */
    public Activity activity;

    /** A request for the runtime permissions. */
    public PermissionFlow request(String... permissions) {
        return new PermissionFlow(activity, permissions, false);
    }

    /** A request for all-files access, which goes through the system settings screen. */
    public PermissionFlow request() {
        return new PermissionFlow(activity, new String[0], true);
    }
}
