/*
 * Finds the boundaries of a URL's scheme, path, query and fragment with plain index searches, and
 * collapses dot segments in a path held in a StringBuilder. Callers pass the indices from
 * splitParts to normalizePath to clean only the path range.
 */
package app.danmaku2;

/** Index helpers for resolving relative URLs (RFC 3986, section 5.2). */
public final class UrlUtils {

    /**
     * The positions of a URL's parts: [0] the scheme's colon (-1 without a scheme), [1] the start
     * of the path (after any authority), [2] the start of the query ('?', or [3] without one),
     * [3] the start of the fragment ('#', or the length without one).
     */
    public static int[] splitParts(String url) {
        int[] parts = new int[4];
        // An empty URL gives {-1, 0, 0, 0}.
        if (url.isEmpty()) {
            parts[0] = -1;
            return parts;
        }
        int length = url.length();
        int fragment = url.indexOf('#');
        if (fragment == -1) {
            fragment = length;
        }
        int query = url.indexOf('?');
        // A '?' after the '#' belongs to the fragment, so the query then starts, and is empty, at
        // the fragment.
        if (query == -1 || query > fragment) {
            query = fragment;
        }
        int slash = url.indexOf('/');
        if (slash == -1 || slash > query) {
            slash = query;
        }
        int colon = url.indexOf(':');
        // A colon after the first slash is not a scheme separator: "a/b:c" gives -1.
        if (colon > slash) {
            colon = -1;
        }
        // With no scheme, colon is -1, so this tests the first two characters: "//host/p" also
        // counts as having an authority.
        boolean hasAuthority = colon + 2 < query
                && url.charAt(colon + 1) == '/' && url.charAt(colon + 2) == '/';
        int path;
        if (hasAuthority) {
            path = url.indexOf('/', colon + 3);
            if (path == -1 || path > query) {
                path = query;
            }
        } else {
            // Without an authority, the path starts right after the colon, or at 0 when there is
            // no scheme.
            path = colon + 1;
        }
        parts[0] = colon;
        parts[1] = path;
        parts[2] = query;
        parts[3] = fragment;
        return parts;
    }

    /**
     * Removes the "." and ".." segments of the path that stands in builder between start and end,
     * in place, and returns the whole builder's text.
     */
    public static String normalizePath(StringBuilder builder, int start, int end) {
        if (start >= end) {
            return builder.toString();
        }
        String input = builder.substring(start, end);
        StringBuilder output = new StringBuilder();
        while (!input.isEmpty()) {
            // Each pass strips or moves one piece from the front of input. Example "/a/b/../c":
            // "/a" and "/b" move to output, "/../c" becomes "/c" and drops "/b", and the result is
            // "/a/c".
            if (input.startsWith("../")) {
                input = input.substring(3);
            } else if (input.startsWith("./")) {
                input = input.substring(2);
            } else if (input.startsWith("/./")) {
                input = input.substring(2);
            } else if (input.equals("/.")) {
                input = "/";
            } else if (input.startsWith("/../") || input.equals("/..")) {
                input = "/" + input.substring(input.equals("/..") ? 3 : 4);
                int last = output.lastIndexOf("/");
                // Cutting at the last slash removes the last segment together with its slash;
                // Math.max turns a missing slash (-1) into clearing output.
                output.setLength(Math.max(last, 0));
            } else if (input.equals(".") || input.equals("..")) {
                input = "";
            } else {
                // Moves the first segment, with its leading slash, up to but not including the
                // next slash.
                int next = input.indexOf('/', input.startsWith("/") ? 1 : 0);
                if (next == -1) {
                    next = input.length();
                }
                output.append(input, 0, next);
                input = input.substring(next);
            }
        }
        // Only the path range is replaced; the scheme, authority, query and fragment around it
        // stay as they were.
        builder.replace(start, end, output.toString());
        return builder.toString();
    }
}
