package app.danmaku2;

/**
 * The int-array search that app.primitive uses. danmaku.DanmakuUtils (DanmakuUtils.kt) holds the
 * same helper as indexOfInRange; its callers move there once that file builds.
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
}
