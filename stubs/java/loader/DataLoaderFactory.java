/* Stand-in for Media3's OkHttpDataSource.Factory: only the members the app calls. */
package loader;

import java.util.Map;

import okhttp3.OkHttpClient;

/** Makes HTTP data sources on one OkHttp client, each sending the default request headers. */
public class DataLoaderFactory extends media.http.HttpSourceFactory {

    public DataLoaderFactory(OkHttpClient client) {
        super(client);
    }

    /** Replaces the default request headers. */
    public DataLoaderFactory configure(Map<String, String> headers) {
        setHeaders(headers);
        return this;
    }
}
