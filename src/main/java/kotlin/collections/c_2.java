package kotlin.collections;

/**
 * String helpers of the app's own that the shortening placed in kotlin.collections.
 */
public final class c_2 {
    private c_2() {
    }

    /** The prefix followed by the value: {@code k(3, "index: ")} is "index: 3". */
    public static String k(int value, String prefix) {
        return prefix + value;
    }
}
