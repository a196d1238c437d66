/* Stand-in for Glide's OkHttp integration (OkHttpUrlLoader.Factory): loads URLs through the given OkHttp client. */
package loader;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches images from URLs with an OkHttp client.
 */
public final class OkHttpLoaderFactory {
    private final OkHttpClient client;

    public OkHttpLoaderFactory(OkHttpClient client) {
        this.client = client;
    }

    /** The body of a GET of {@code url}; a status other than 2xx fails. */
    public byte[] fetch(String url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Request failed with status code: " + response.code());
            }
            return response.body().bytes();
        }
    }
}
