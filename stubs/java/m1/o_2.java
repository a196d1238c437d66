/* Stand-in for Media3's DefaultDataSource (shortened m1 package): only the members the app calls. */
package m1;

import java.io.IOException;

import android.content.Context;

/** A data source that reads through the upstream source it was given. */
public final class o_2 implements h_2 {
    public final Context context;
    /** The source the bytes come from. */
    public final h_2 upstream;

    public o_2(Context context, h_2 upstream) {
        this.context = context;
        this.upstream = upstream;
    }

    @Override
    public long open(n_2 dataSpec) throws IOException {
        return upstream.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return upstream.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }
}
