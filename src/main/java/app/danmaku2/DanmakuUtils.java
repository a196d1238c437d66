package app.danmaku2;

/**
 * The int-array search that app.primitive uses and the main-thread check of the scanner's decoder.
 * danmaku.DanmakuUtils (DanmakuUtils.kt) holds the same helpers as indexOfInRange and
 * ensureMainThread; their callers move there once that file builds.
 */
public final class DanmakuUtils {
    private DanmakuUtils() {
    }

    /** The absolute index of the first element in array[start, end) equal to value, or -1. */
    public static int indexOf(int[] array, int value, int start, int end) {
        for (int i = start; i < end; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /** Fails unless called on the main thread. */
    public static void checkMainThread() {
        if (android.os.Looper.getMainLooper() != android.os.Looper.myLooper()) {
            okio.a_2.m("Must be called from the main thread.");
        }
    }
}
