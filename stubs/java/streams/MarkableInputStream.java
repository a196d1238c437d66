/* Stand-in for Glide's RecyclableBufferedInputStream: only the members the app calls. */
package streams;

import java.io.BufferedInputStream;
import java.io.InputStream;

import pool.ArrayPool;

/** A buffered stream that supports mark and reset, for header parsers that read ahead and rewind. */
public final class MarkableInputStream extends BufferedInputStream {
    public final ArrayPool pool;

    public MarkableInputStream(InputStream in, ArrayPool pool) {
        // The buffer is allocated here and never taken from pool, unlike Glide, which borrows it
        // from the ArrayPool.
        super(in, 65536);
        this.pool = pool;
    }
}
