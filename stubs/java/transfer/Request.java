/* Stand-in for a Media3 HTTP transfer request: only the members the app calls. */
package transfer;

import java.util.Map;

/** An HTTP request of a media load: address and request headers. */
public final class Request {
    public final String url;
    public final Map<String, String> headers;

    public Request(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }
}
