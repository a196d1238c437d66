/* Stand-in for Media3's DefaultDataSource (shortened m1 package): only the members the app calls. */
package m1;

import java.io.IOException;

import android.content.Context;

/** A data source that reads a local file itself and other URIs through the upstream source it was given. */
public final class o_2 implements h_2 {
    public final Context context;
    /** The source the bytes of other than local files come from. */
    public final h_2 upstream;
    /** The source the open range is read from. */
    private h_2 current;

    public o_2(Context context, h_2 upstream) {
        this.context = context;
        this.upstream = upstream;
        this.current = upstream;
    }

    @Override
    public long open(n_2 dataSpec) throws IOException {
        String scheme = dataSpec.a.getScheme();
        // Media3's DefaultDataSource routes asset, content and data URIs to their own sources;
        // here they go upstream.
        current = scheme == null || "file".equals(scheme) ? new r_2().m() : upstream;
        return current.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return current.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        current.close();
    }
}
