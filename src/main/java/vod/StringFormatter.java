/*
 * Scans left to right: firstNonEmpty(null, "", "en") returns "en", while all null or empty values,
 * or no arguments, return "".
 */
package vod;

/** Text helpers for subtitle search results. */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** The first of {@code values} that is neither null nor empty, or "" when there is none. */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return "";
    }
}
