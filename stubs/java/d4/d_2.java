/* Stand-in for Media3's DefaultHttpDataSource.Factory (shortened d4 package): an HTTP source factory over a default OkHttp client. */
package d4;

import okhttp3.OkHttpClient;

/** Makes HTTP reads with default settings. */
public final class d_2 extends media.http.HttpSourceFactory {

    public d_2() {
        super(new OkHttpClient());
    }
}
