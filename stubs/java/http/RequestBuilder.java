/* Stand-in for NewPipe Extractor's Request.Builder under the name the code uses: only the members the callers use. */
package http;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import locale.RequestLocale;

/** The parts of a download request, gathered before the request is built. */
public final class RequestBuilder {
    /** The role of the merged class; the downloader builds kind 1. */
    public final int kind;
    public String method;
    public String url;
    public final Map<String, List<String>> headers = new LinkedHashMap<>();
    public byte[] body;
    public RequestLocale locale;

    public RequestBuilder(int kind) {
        this.kind = kind;
    }
}
