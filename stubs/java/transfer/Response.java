/* Stand-in for a Media3 HTTP transfer response: only the members the app calls. */
package transfer;

import java.util.List;
import java.util.Map;

/** The answer to a {@link Request}: status code and response headers. */
public final class Response {
    public final int code;
    public final Map<String, List<String>> headers;

    public Response(int code, Map<String, List<String>> headers) {
        this.code = code;
        this.headers = headers;
    }
}
