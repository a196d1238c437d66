/* Stand-in for Media3's HttpUtil: only the members the app calls. */
package http;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads sizes from HTTP Content-Length and Content-Range headers. */
public final class HttpUtil {
    /** "bytes first-last/total", where total may be "*". */
    private static final Pattern RANGE_WITH_BOUNDS = Pattern.compile("bytes (\\d+)-(\\d+)/(?:\\d+|\\*)");
    /** "bytes first-last/total" or "bytes * /total" (no space), capturing the total. */
    private static final Pattern RANGE_WITH_TOTAL = Pattern.compile("bytes (?:(?:\\d+-\\d+)|\\*)/(\\d+)");

    private HttpUtil() {
    }

    /** The whole document's size that a Content-Range header gives, or -1 when it gives none. */
    public static long getDocumentSize(String contentRange) {
        if (contentRange == null || contentRange.isEmpty()) {
            return -1;
        }
        Matcher matcher = RANGE_WITH_TOTAL.matcher(contentRange);
        return matcher.matches() ? Long.parseLong(matcher.group(1)) : -1;
    }

    /**
     * The body length from Content-Length, or from the Content-Range bounds when that is missing;
     * when both are there and disagree, the larger one. -1 when neither says.
     */
    public static long getContentLength(String contentLength, String contentRange) {
        long length = -1;
        if (contentLength != null && !contentLength.isEmpty()) {
            try {
                length = Long.parseLong(contentLength);
            } catch (NumberFormatException e) {
                android.util.Log.e("HttpUtil", "Unexpected Content-Length [" + contentLength + "]");
            }
        }
        if (contentRange != null && !contentRange.isEmpty()) {
            Matcher matcher = RANGE_WITH_BOUNDS.matcher(contentRange);
            if (matcher.matches()) {
                try {
                    long rangeLength = Long.parseLong(matcher.group(2)) - Long.parseLong(matcher.group(1)) + 1;
                    // Media3 also logs an inconsistent-headers warning when the two lengths
                    // differ; this stub takes the larger silently.
                    length = length < 0 ? rangeLength : Math.max(length, rangeLength);
                } catch (NumberFormatException e) {
                    android.util.Log.e("HttpUtil", "Unexpected Content-Range [" + contentRange + "]");
                }
            }
        }
        return length;
    }
}
