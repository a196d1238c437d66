/* Stand-in for Media3's Log (androidx.media3.common.util) under the name the code uses: only the members the app calls. */
package mediautil;

import android.util.Log;

/** Media3's log, which writes to Android's. */
public final class MediaLog {
    private MediaLog() {
    }

    public static void warn(String tag, String message) {
        // This always writes, unlike Media3's Log, which drops warnings when its log level is set
        // higher.
        Log.w(tag, message);
    }
}
