/* Stand-in for Media3's OkHttpDataSource.Factory: only the members the app calls. */
package media.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Makes HTTP reads through an OkHttp client, each sending the default request headers. */
public class HttpSourceFactory implements m1.g_2 {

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

    /** A source that fetches the range a data spec names. */
    @Override
    public m1.h_2 m() {
        return new HttpSource();
    }

    /** Reads one GET response; a range past the start or of a set length is asked for with a Range header. */
    private final class HttpSource implements m1.h_2 {
        private Response response;
        private InputStream body;

        @Override
        public long open(m1.n_2 dataSpec) throws IOException {
            Request.Builder builder = newRequest(dataSpec.a.toString()).newBuilder();
            if (dataSpec.f != 0 || dataSpec.g != -1) {
                builder.header("Range", "bytes=" + dataSpec.f + "-" + (dataSpec.g == -1 ? "" : dataSpec.f + dataSpec.g - 1));
            }
            // When the server answers a ranged request with 200 instead of 206, this stub reads
            // from the file's start; OkHttpDataSource skips to the requested position itself.
            response = client.newCall(builder.build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new InvalidResponseCodeException(response.code(), dataSpec.a);
            }
            body = response.body().byteStream();
            // This returns the body's length, or -1 if unknown, even when dataSpec.g is set;
            // OkHttpDataSource returns the requested length in that case.
            return response.body().contentLength();
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            return body == null ? -1 : body.read(buffer, offset, length);
        }

        @Override
        public void close() {
            if (response != null) {
                response.close();
                response = null;
                body = null;
            }
        }
    }

    /** A response whose status is not 2xx (Media3's HttpDataSource.InvalidResponseCodeException). */
    public static final class InvalidResponseCodeException extends IOException {
        /**
         * This stub keeps the status code only in the message, whereas Media3's exception keeps
         * responseCode and the response headers as fields.
         */
        public InvalidResponseCodeException(int responseCode, Object uri) {
            super("HTTP " + responseCode + " for " + uri);
        }
    }
}
