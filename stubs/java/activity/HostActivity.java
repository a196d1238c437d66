/* Stand-in for AndroidX Activity's ComponentActivity: only the members the app calls. */
package activity;

import android.app.Activity;

/** An activity whose back press can be run later from a posted task. */
public class HostActivity extends Activity {

    /** Runs the framework's back handling for the activity (the deferred onBackPressed). */
    public static void runDeferred(HostActivity activity) {
        activity.handleBackPressed();
    }

    private void handleBackPressed() {
        // AndroidX swallows the after-onSaveInstanceState IllegalStateException here; this lets it
        // through.
        super.onBackPressed();
    }
}
