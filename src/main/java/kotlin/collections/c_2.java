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

    /**
     * A builder holding the prefix, then the first value, the separator, the second value and the
     * suffix: {@code p("size ", 4, 3, "x", " > ")} holds "size 4x3 > ".
     */
    public static StringBuilder p(String prefix, int first, int second, String separator, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }
}
