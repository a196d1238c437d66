/* Stand-in for AndroidX Core's ActivityRecreator, under its shortened name: the reflective handles the app's recreate task reads. */
package y;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Looks up, once, the framework internals an activity relaunch needs; each is null when absent. */
public final class b_2 {

    /** The main thread's handler. */
    public static final Handler g = new Handler(Looper.getMainLooper());

    /** Activity.mMainThread. */
    public static final Field b = field("mMainThread");

    /** Activity.mToken. */
    public static final Field c = field("mToken");

    /** ActivityThread.performStopActivity(IBinder, boolean, String). */
    public static final Method d = method("performStopActivity", "android.os.IBinder", boolean.class, String.class);

    /** ActivityThread.performStopActivity(IBinder, boolean). */
    public static final Method e = method("performStopActivity", "android.os.IBinder", boolean.class);

    /** ActivityThread.requestRelaunchActivity (API 26 and 27 only). */
    public static final Method f = relaunchMethod();

    private b_2() {
    }

    private static Field field(String name) {
        try {
            Field found = Activity.class.getDeclaredField(name);
            found.setAccessible(true);
            return found;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, String binderClass, Class<?>... rest) {
        try {
            Class<?>[] types = new Class<?>[rest.length + 1];
            types[0] = Class.forName(binderClass);
            System.arraycopy(rest, 0, types, 1, rest.length);
            Method found = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, types);
            found.setAccessible(true);
            return found;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method relaunchMethod() {
        int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk != 26 && sdk != 27) {
            return null;
        }
        try {
            Method found = Class.forName("android.app.ActivityThread").getDeclaredMethod("requestRelaunchActivity",
                    Class.forName("android.os.IBinder"), java.util.List.class, java.util.List.class, int.class,
                    boolean.class, android.content.res.Configuration.class, android.content.res.Configuration.class,
                    boolean.class, boolean.class);
            found.setAccessible(true);
            return found;
        } catch (Throwable t) {
            return null;
        }
    }
}
