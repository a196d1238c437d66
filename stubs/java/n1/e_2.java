/* Stand-in for Media3's CacheDataSource (shortened n1 package): only the members the app calls. */
package n1;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * Reads a range of a resource from the cache's spans where they hold it, and elsewhere through its
 * upstream source, writing what the upstream gives into the cache through its sink.
 */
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

    private Uri uri;
    private String key;
    /** Where the next read starts, the bytes left to read (-1: to the end) and the resource's length (-1: unknown). */
    private long position;
    private long remaining;
    private long contentLength;
    /** The source open now: a cached span or the upstream. */
    private m1.h_2 current;

    /**
     * flags, eventListener and upstreamPriority are only stored here: no listener is told of
     * cached or ignored bytes and no cache lock is taken, unlike Media3's CacheDataSource, which
     * does both.
     */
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
        uri = dataSpec.a;
        key = uri.toString();
        position = dataSpec.f;
        remaining = dataSpec.g;
        contentLength = cache.contentLength(key);
        if (remaining != 0) {
            openNext();
        }
        if (remaining == -1 && contentLength != -1) {
            remaining = contentLength - position;
        }
        return remaining;
    }

    /** Opens the span that holds the position, or else the upstream from there on. */
    private void openNext() throws IOException {
        File span = cache.find(key, position);
        if (span != null) {
            long start = Long.parseLong(span.getName().split("\\.")[1]);
            long length = start + span.length() - position;
            current = cacheReadSource;
            current.open(new m1.n_2(Uri.fromFile(span), position - start, remaining == -1 ? length : Math.min(length, remaining)));
            return;
        }
        current = upstream;
        // The upstream is opened for the whole rest of the range, unlike Media3's CacheDataSource,
        // which reads it only up to the next cached span.
        long length = upstream.open(new m1.n_2(uri, position, remaining));
        if (remaining == -1 && length != -1) {
            contentLength = position + length;
        }
        if (cacheSink != null) {
            cacheSink.open(key, position, contentLength);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (remaining == 0) {
            return -1;
        }
        int read = current.read(buffer, offset, remaining == -1 ? length : (int) Math.min(length, remaining));
        if (read == -1) {
            if (current == upstream || position == contentLength) {
                return -1;
            }
            // The span ended before the range: the next one or the upstream goes on from there.
            current.close();
            openNext();
            return read(buffer, offset, length);
        }
        if (current == upstream && cacheSink != null) {
            cacheSink.write(buffer, offset, read);
        }
        position += read;
        if (remaining != -1) {
            remaining -= read;
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        try {
            if (current != null) {
                current.close();
            }
        } finally {
            if (cacheSink != null) {
                cacheSink.close();
            }
        }
    }
}
