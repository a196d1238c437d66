/* Stand-in for Media3's Log (shortened j1 package): only the members the app calls. */
package j1;

import android.util.Log;

/** Logging as Media3 does it, handed on to android.util.Log. */
public final class e_2 {

    private e_2() {
    }

    /** Logs a warning with its throwable (Log.w). */
    public static void n(String tag, String message, Throwable throwable) {
        // Media3's own log-level filter is skipped here.
        Log.w(tag, message, throwable);
    }
}
