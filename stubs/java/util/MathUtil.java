/* Stand-in for Media3's Util: only the members the app calls. */
package util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;

/** Helpers shared by the player classes. */
public final class MathUtil {

    /** Tag for log lines. */
    public static final String TAG = "Util";
    /** The device name, as logs and filter labels show it. */
    public static final String value = Build.DEVICE;

    private MathUtil() {
    }

    /** Decodes UTF-8 bytes. */
    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** A handler on this thread's looper, or on the main looper when the thread has none. */
    public static Handler createHandler(Handler.Callback callback) {
        return Handlers.create(callback);
    }

    /** Runs the task now when on the handler's thread, else posts it; false if the post fails. */
    public static boolean postOrRun(Handler handler, Runnable task) {
        if (!handler.getLooper().getThread().isAlive()) {
            return false;
        }
        if (handler.getLooper() == Looper.myLooper()) {
            task.run();
            return true;
        }
        return handler.post(task);
    }

    /** Milliseconds to microseconds, keeping C.TIME_UNSET and C.TIME_END_OF_SOURCE. */
    public static long toUs(long timeMs) {
        return timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }
}
