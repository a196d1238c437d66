/* Stand-in for NewPipe Extractor's Utils under the name the code uses: only the members the callers use. */
package util;

import exceptions.UrlNotAcceptedException;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * String and URL helpers of the extractor.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * A Google search redirect (a host with "google" in it and the path /url) gives the decoded
     * address of its url parameter; any other URL comes back as it is.
     */
    public static String polishUrl(String url) {
        try {
            URL parsed = new URL(url);
            String query = parsed.getQuery();
            if (parsed.getHost().contains("google") && "/url".equals(parsed.getPath()) && query != null) {
                for (String parameter : query.split("&")) {
                    if (parameter.startsWith("url=")) {
                        return URLDecoder.decode(parameter.substring(4), "UTF-8");
                    }
                }
            }
        } catch (MalformedURLException | UnsupportedEncodingException | IllegalArgumentException notRedirect) {
            // Not a URL that java.net reads, or a badly escaped parameter: not a redirect to follow.
        }
        return url;
    }

    /**
     * The scheme and authority: "https://example.org:8080" for
     * "https://example.org:8080/a?b=c". A scheme that java.net has no handler for, such as
     * "vnd.youtube:abc", gives the scheme alone.
     */
    public static String baseUrlOf(String url) throws UrlNotAcceptedException {
        try {
            URL parsed = new URL(url);
            return parsed.getProtocol() + "://" + parsed.getAuthority();
        } catch (MalformedURLException e) {
            // NewPipe takes the scheme from the MalformedURLException's message instead, and its
            // failure is a ParsingException that carries that exception as its cause; here the
            // cause is dropped.
            int colon = url.indexOf(':');
            String scheme = colon > 0 ? url.substring(0, colon) : "";
            if (scheme.matches("[A-Za-z][A-Za-z0-9+.-]*")) {
                return scheme;
            }
            throw new UrlNotAcceptedException("Malformed url: " + url);
        }
    }
}
