/* Stand-in for Media3's UriUtil and Log: only the members the app calls. */
package util;

import android.net.Uri;
import android.util.Log;

/** URI and log helpers of the player. */
public final class MediaUtil {

    private MediaUtil() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * Where the parts of a URI reference start: [0] scheme colon (-1 when there is no scheme),
     * [1] path start, [2] query start, [3] fragment start (each the length when absent).
     */
    public static int[] getUriIndices(String uriString) {
        int[] indices = new int[4];
        // Media3's version takes null as well and treats it like the empty string, while this stub
        // throws NullPointerException for null.
        if (uriString.isEmpty()) {
            indices[0] = -1;
            return indices;
        }
        int length = uriString.length();
        int fragmentIndex = uriString.indexOf('#');
        if (fragmentIndex == -1) {
            fragmentIndex = length;
        }
        int queryIndex = uriString.indexOf('?');
        if (queryIndex == -1 || queryIndex > fragmentIndex) {
            queryIndex = fragmentIndex;
        }
        int schemeIndexLimit = uriString.indexOf('/');
        if (schemeIndexLimit == -1 || schemeIndexLimit > queryIndex) {
            schemeIndexLimit = queryIndex;
        }
        int schemeIndex = uriString.indexOf(':');
        if (schemeIndex > schemeIndexLimit) {
            schemeIndex = -1;
        }
        boolean hasAuthority = schemeIndex + 2 < queryIndex && uriString.charAt(schemeIndex + 1) == '/'
                && uriString.charAt(schemeIndex + 2) == '/';
        int pathIndex;
        if (hasAuthority) {
            pathIndex = uriString.indexOf('/', schemeIndex + 3);
            if (pathIndex == -1 || pathIndex > queryIndex) {
                pathIndex = queryIndex;
            }
        } else {
            pathIndex = schemeIndex + 1;
        }
        indices[0] = schemeIndex;
        indices[1] = pathIndex;
        indices[2] = queryIndex;
        indices[3] = fragmentIndex;
        return indices;
    }

    /** Resolves a reference against a base URI, as RFC 3986 section 5.2 says. */
    public static String resolve(String baseUri, String referenceUri) {
        if (baseUri == null) {
            baseUri = "";
        }
        if (referenceUri == null) {
            referenceUri = "";
        }
        // java.net.URI throws IllegalArgumentException for text it cannot parse, such as a space.
        // Media3's resolve works on the raw string and does not throw there.
        return java.net.URI.create(baseUri).resolve(java.net.URI.create(referenceUri)).toString();
    }

    static Uri parse(String uri) {
        return Uri.parse(uri);
    }
}
