/*
 * Builds one OkHttpClient on first use, with double-checked locking on a volatile field. The
 * builder gets the shared CookieStore, and NetworkConfig.install finishes it. Helpers build calls
 * on that client, cancel calls by tag and derive clients through newBuilder, which keeps the
 * shared connection pool and dispatcher. The credential holder is also made on first use, under
 * the class lock. The instance fields belong to each holder, and HttpComponents.instance is the
 * holder the app shares.
 */
package network;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.routing.NetworkConfig;

import cache.PoolCache;
import cache.RequestCache;
import cache.ResponseCache;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's shared HTTP client, and clients derived from it that keep its connections and
 * settings.
 */
public final class HttpClientHolder {
    /**
     * volatile so that a thread which sees a non-null client also sees it fully built.
     */
    private static volatile OkHttpClient client;
    /** The cookies the shared client keeps and sends. */
    private static final CookieStore cookies = new CookieStore();
    /** The credentials the app knows for hosts; made on first use. */
    private static AuthHolder auth;

    /** Cached requests, made on first use; see {@link HttpComponents#instance}. */
    public RequestCache requestCache;
    /** Cached responses, made on first use. */
    public ResponseCache responseCache;
    /** Pooled entries and their tags, made on first use. */
    public PoolCache poolCache;

    /**
     * Package-private, so holders can only be made inside this package.
     */
    HttpClientHolder() {
    }

    /** The shared client, made on first use; it routes, resolves and adds headers by the server's config. */
    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpClientHolder.class) {
                // Checked again under the lock, so two threads that both pass the first check
                // build only one client.
                if (client == null) {
                    client = NetworkConfig.install(new OkHttpClient.Builder().cookieJar(cookies)).build();
                }
            }
        }
        return client;
    }

    /** Cancels every queued and running call of the client whose request carries the tag. */
    public static void cancelTag(Object tag, OkHttpClient client) {
        // Queued and running calls come from separate dispatcher lists, so both are scanned.
        // equals is called on tag, so tag must not be null, and calls with no tag never match.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** A GET of url with the given request headers, on the shared client; not started yet. */
    public static Call newGetCall(String url, Map<String, String> headers) {
        return getClient().newCall(new Request.Builder().url(url).headers(Headers.of(headers)).build());
    }

    /** A GET of url carrying the tag (so that cancelTag can stop it), on the shared client; not started yet. */
    public static Call newGetCall(String url, String tag) {
        // The tag is stored on the request, so cancelTag with an equal string finds this call.
        return getClient().newCall(new Request.Builder().url(url).tag(tag).build());
    }

    /** A form body (application/x-www-form-urlencoded) of the parameters, in the map's order. */
    public static FormBody buildFormBody(Map<String, String> params) {
        // Parameters are added in the map's iteration order: a LinkedHashMap keeps its order, a
        // HashMap does not.
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.add(param.getKey(), param.getValue());
        }
        return builder.build();
    }

    /** The cookie store of the shared client. */
    public static CookieStore cookieStore() {
        return cookies;
    }

    /** The app's credentials for hosts, made on first use. */
    public static synchronized AuthHolder authHolder() {
        if (auth == null) {
            auth = new AuthHolder();
        }
        return auth;
    }

    /** The shared client with connect, read and write timeouts of {@code millis} each. */
    public static OkHttpClient withTimeout(long millis) {
        // Every setting and the connection pool come from the shared client, and only the three
        // timeouts differ. Each call builds a new client object.
        return getClient().newBuilder()
                .connectTimeout(millis, TimeUnit.MILLISECONDS)
                .readTimeout(millis, TimeUnit.MILLISECONDS)
                .writeTimeout(millis, TimeUnit.MILLISECONDS)
                .build();
    }
}
