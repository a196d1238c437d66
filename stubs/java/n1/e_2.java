/* Stand-in for Media3's CacheDataSource (shortened n1 package): only the members the app calls. */
package n1;

import java.io.IOException;

/** Reads through its upstream source and writes what it read into the cache through its sink. */
public final class e_2 implements m1.h_2 {
    public final cache.MediaCache cache;
    /** The source the bytes come from. */
    public final m1.h_2 upstream;
    /** The source that reads cached files. */
    public final m1.h_2 cacheReadSource;
    /** Where read bytes are cached, or null to read without caching. */
    public final c_2 cacheSink;
    /** CacheDataSource flags (2: block on a locked cache). */
    public final int flags;
    public final Object eventListener;
    /** Which upstream priority the source takes. */
    public final int upstreamPriority;

    public e_2(cache.MediaCache cache, m1.h_2 upstream, m1.h_2 cacheReadSource, c_2 cacheSink, int flags,
            Object eventListener, int upstreamPriority) {
        this.cache = cache;
        this.upstream = upstream;
        this.cacheReadSource = cacheReadSource;
        this.cacheSink = cacheSink;
        this.flags = flags;
        this.eventListener = eventListener;
        this.upstreamPriority = upstreamPriority;
    }

    @Override
    public long open(m1.n_2 dataSpec) throws IOException {
        return upstream.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = upstream.read(buffer, offset, length);
        if (read > 0 && cacheSink != null) {
            cacheSink.write(buffer, offset, read);
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        try {
            upstream.close();
        } finally {
            if (cacheSink != null) {
                cacheSink.close();
            }
        }
    }
}
