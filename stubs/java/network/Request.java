/* Stand-in for NewPipe Extractor's Request under the name the code uses: only the members the callers use. */
package network;

import java.util.List;
import java.util.Map;

import http.RequestBuilder;
import locale.RequestLocale;

/** A download request as a downloader executes it. */
public final class Request {
    public final String method;
    public final String url;
    public final Map<String, List<String>> headers;
    public final byte[] body;
    public final RequestLocale locale;

    public Request(RequestBuilder builder) {
        this.method = builder.method;
        this.url = builder.url;
        // Headers are kept as given; NewPipe Extractor's Request copies them into an unmodifiable
        // map and adds Accept-Language from the localization.
        this.headers = builder.headers;
        this.body = builder.body;
        this.locale = builder.locale;
    }
}
