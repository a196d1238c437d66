/* Stand-in for AndroidX core's MathUtils: only the members the app calls. */
package util;

/** Number helpers. */
public final class MathUtils {

    private MathUtils() {
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }
}
