/*
 * A mutable holder: userAgent and referrer are set directly and headers is filled in place;
 * appendQuoted is a separate static helper that writes a value as a quoted string.
 */
package app.http;

import java.util.LinkedHashMap;

/** The HTTP settings of a media item: user agent, referrer and extra request headers. */
public final class HttpOptions {
    public Object userAgent;
    public Object referrer;
    /** Header names to values, in the order they were added. */
    public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    /** Appends the text in double quotes, escaping quotes and backslashes with a backslash. */
    public static void appendQuoted(StringBuilder builder, String text) {
        // For example a"b\c becomes "a\"b\\c"; text must not be null.
        builder.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\\') {
                builder.append('\\');
            }
            builder.append(c);
        }
        builder.append('"');
    }
}
