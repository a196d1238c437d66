/*
 * Keeps a final reference to the activity for click handlers to use.
 */
package app.host;

import android.app.Activity;

/** Holds the screen a list's clicks act on. */
public final class ActivityHolder {

    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
