/* Stand-in for NewPipe Extractor's Response under the name the code uses: only the members the callers use. */
package responses;

import java.util.List;
import java.util.Map;

/** The answer to a download request. */
public final class Response {
    public final int responseCode;
    public final Map<String, List<String>> headers;
    public final String body;

    public Response(int responseCode, Map<String, List<String>> headers, String body) {
        this.responseCode = responseCode;
        this.headers = headers;
        this.body = body;
    }
}
