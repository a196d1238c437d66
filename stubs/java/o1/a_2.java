/* Stand-in for Media3's OkHttpDataSource.Factory (shortened o1 package): only the members the app calls. */
package o1;

import java.io.IOException;

import okhttp3.OkHttpClient;

/** Makes HTTP data sources that fetch over the given OkHttp client. */
public final class a_2 implements m1.g_2 {
    /** The client the sources fetch with. */
    public final OkHttpClient client;

    public a_2(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public m1.h_2 m() {
        return new HttpSource();
    }

    /**
     * A source over the client. The app opens no request through m1.h_2 (it has no open), so a
     * source made here has nothing to read: it is at the end of its input at once.
     */
    private static final class HttpSource implements m1.h_2 {
        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            return -1;
        }

        @Override
        public void close() throws IOException {
        }
    }
}
