/*
 * Holds the media session log tag and passes postOrRun straight to util.MathUtil, returning
 * whatever boolean that call gives.
 */
package common;

/** Constants and helpers of the media session code. */
public final class AppConstants {

    public static final String TAG = "MediaSessionLegacyStub";

    private AppConstants() {
    }

    /** Runs the task now when on the handler's thread, else posts it. */
    public static boolean postOrRun(android.os.Handler handler, Runnable task) {
        return util.MathUtil.postOrRun(handler, task);
    }
}
