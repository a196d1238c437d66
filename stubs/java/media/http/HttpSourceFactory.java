/* Stand-in for Media3's OkHttpDataSource.Factory: only the members the app calls. */
package media.http;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Makes HTTP reads through an OkHttp client, each sending the default request headers. */
public class HttpSourceFactory {

    public final OkHttpClient client;
    private final Map<String, String> headers = new HashMap<>();

    public HttpSourceFactory(OkHttpClient client) {
        this.client = client;
    }

    /** Replaces the headers every request sends. */
    public HttpSourceFactory setHeaders(Map<String, String> headers) {
        this.headers.clear();
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public Map<String, String> getHeaders() {
        return Collections.unmodifiableMap(headers);
    }

    /** A GET request for the URL with the default headers. */
    public Request newRequest(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }
}
