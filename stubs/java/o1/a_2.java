/* Stand-in for Media3's OkHttpDataSource.Factory (shortened o1 package): only the members the app calls. */
package o1;

import okhttp3.OkHttpClient;

/** Makes HTTP data sources that fetch over the given OkHttp client (the sources of media.http.HttpSourceFactory). */
public final class a_2 extends loader.DataLoaderFactory {

    public a_2(OkHttpClient client) {
        super(client);
    }
}
