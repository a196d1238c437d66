/*
 * Static string builders and one clamped preference write; none of the builders adds a separator
 * of its own.
 */
package kotlin.collections;

import app.prefs.Prefs;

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

    /** The builder's text, then the value, then the suffix: {@code n(new StringBuilder("/p/"), 4, "/c")} is "/p/4/c". */
    public static String n(StringBuilder builder, int value, String suffix) {
        // Appends to the caller's builder, so that builder also holds the result afterwards.
        return builder.append(value).append(suffix).toString();
    }

    /**
     * A builder holding the prefix, then the first value, the separator, the second value and the
     * suffix: {@code p("size ", 4, 3, "x", " > ")} holds "size 4x3 > ".
     */
    public static StringBuilder p(String prefix, int first, int second, String separator, String suffix) {
        // Returns the builder rather than a string, so callers can keep appending.
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }

    /** Stores the value, held within min..max, as a float setting under key. */
    public static void u(float value, float min, float max, String key) {
        // Clamps before storing: with min 0 and max 1, 1.5 is stored as 1 and -2 as 0. If min is
        // greater than max, max is stored.
        Prefs.put(Math.min(max, Math.max(min, value)), key);
    }
}
