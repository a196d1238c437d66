/* Stand-in for Media3's Util handler factories: only the members the app calls. */
package util;

import android.os.Handler;
import android.os.Looper;

/** Makes handlers. */
public final class Handlers {

    private Handlers() {
    }

    /** A handler on this thread's looper, or on the main looper when the thread has none. */
    public static Handler create(Handler.Callback callback) {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper(), callback);
    }
}
