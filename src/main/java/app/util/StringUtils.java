/*
 * Cleans up search text so that differences in spacing do not produce different queries.
 */
package app.util;

/** Text helpers for search queries. */
public final class StringUtils {

    private StringUtils() {
    }

    /** text trimmed, with each run of white space made one space; null gives "". */
    public static String normalize(String text) {
        // For example, "  one \t two  " becomes "one two".
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }
}
