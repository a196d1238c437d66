/* Stand-in for Media3's OkHttpDataSource.Factory (shortened o1 package): only the members the app calls. */
package o1;

import okhttp3.OkHttpClient;

/** Makes HTTP data sources that fetch over the given OkHttp client (media.http.HttpSourceFactory's sources). */
public final class a_2 extends media.http.HttpSourceFactory {

    public a_2(OkHttpClient client) {
        super(client);
    }
}
