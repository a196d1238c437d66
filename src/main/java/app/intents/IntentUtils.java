/*
 * Wraps an intent in the system chooser so the user picks the target app; the original intent goes
 * inside unchanged.
 */
package app.intents;

import android.content.Intent;

/** Intent helpers of the share actions. */
public final class IntentUtils {

    /** The system's app chooser for the intent, without a title. */
    public static Intent createChooser(Intent intent) {
        return Intent.createChooser(intent, null);
    }
}
