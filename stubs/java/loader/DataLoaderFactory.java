/* Stand-in for Media3's OkHttpDataSource.Factory: only the members the app calls. */
package loader;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/** Makes HTTP data sources on one OkHttp client, each sending the default request headers. */
public final class DataLoaderFactory {
    public final OkHttpClient client;
    /** Headers every request sends. */
    public final HashMap<String, String> defaultRequestProperties = new HashMap<>();

    public DataLoaderFactory(OkHttpClient client) {
        this.client = client;
    }

    /** Replaces the default request headers. */
    public DataLoaderFactory configure(Map<String, String> headers) {
        synchronized (defaultRequestProperties) {
            defaultRequestProperties.clear();
            if (headers != null) {
                defaultRequestProperties.putAll(headers);
            }
        }
        return this;
    }
}
