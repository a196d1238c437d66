/* Stand-in for Media3's CacheDataSink (shortened n1 package): only the members the app calls. */
package n1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the bytes a cache data source reads from its upstream into a span file of the cache; the
 * span counts once closed, so a reader never sees one that is still being written.
 */
public final class c_2 {
    public final cache.MediaCache cache;
    private File span;
    private File file;
    private FileOutputStream output;

    /**
     * There is no fragment size, so a span is written as one file, unlike Media3's CacheDataSink,
     * which starts a new file each time a set fragment size is reached.
     */
    public c_2(cache.MediaCache cache) {
        this.cache = cache;
    }

    /** Starts the span of the key's resource at the position; the resource's length may be -1. */
    void open(String key, long position, long contentLength) {
        span = cache.spanFile(key, position, contentLength);
    }

    /** Appends bytes, opening the span's file on the first write. */
    void write(byte[] buffer, int offset, int length) throws IOException {
        if (output == null) {
            cache.dir.mkdirs();
            file = File.createTempFile("span", ".tmp", cache.dir);
            output = new FileOutputStream(file);
        }
        output.write(buffer, offset, length);
    }

    /** Ends the span: its file joins the cache. */
    void close() throws IOException {
        if (output != null) {
            output.close();
            output = null;
            file.renameTo(span);
        }
    }
}
