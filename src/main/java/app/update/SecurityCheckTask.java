/*
 * Runs one gate check and moves its outcome onto the main thread. refreshAccess contacts the
 * server, then the shared UpdateGate state decides between the continuation and the gate screen.
 */
package app.update;

import android.app.Activity;

/**
 * Runs the gate check off the main thread at start (kind 0). When the server grants a token the
 * continuation runs on the main thread; otherwise the gate screen shows, also when the server
 * cannot be reached.
 */
public final class SecurityCheckTask implements Runnable {

    public final Activity activity;
    /** What the screen does once the gate passes. */
    public final Runnable onPass;
    /** Which check this is; the app starts only kind 0, the start check. */
    public final int kind;

    public SecurityCheckTask(Activity activity, Runnable onPass, int kind) {
        this.activity = activity;
        this.onPass = onPass;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean passed;
        try {
            UpdateGate.refreshAccess(false);
            // With expires_in 0 a granted token is already out of date, so even a pass counts as a
            // failure here.
            passed = !UpdateGate.blocked && !UpdateGate.getAccessToken().isEmpty();
        } catch (Exception e) {
            // Any exception, from the network or from signingHash, leads to the gate screen.
            passed = false;
        }
        if (passed) {
            activity.runOnUiThread(onPass);
        } else {
            activity.runOnUiThread(() -> UpdateGate.showGate(activity));
        }
    }
}
