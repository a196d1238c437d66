/*
 * Concatenates two strings with String.concat, which throws NullPointerException if either
 * argument is null.
 */
package text;

/**
 * Joins strings.
 */
public final class StringJoin {

    private StringJoin() {
    }

    /** first followed by second. */
    public static String concat(String first, String second) {
        return first.concat(second);
    }
}
