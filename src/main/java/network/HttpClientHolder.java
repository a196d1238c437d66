package network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's shared HTTP client, and clients derived from it that keep its connections and
 * settings.
 */
public final class HttpClientHolder {
    private static volatile OkHttpClient client;

    private HttpClientHolder() {
    }

    /** The shared client, made on first use. */
    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpClientHolder.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
        }
        return client;
    }

    /** The shared client with connect, read and write timeouts of {@code millis} each. */
    public static OkHttpClient withTimeout(long millis) {
        return getClient().newBuilder()
                .connectTimeout(millis, TimeUnit.MILLISECONDS)
                .readTimeout(millis, TimeUnit.MILLISECONDS)
                .writeTimeout(millis, TimeUnit.MILLISECONDS)
                .build();
    }
}
