/* Stand-in for Media3's CacheDataSink (shortened n1 package): only the members the app calls. */
package n1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes the bytes a cache data source reads into a new file in the cache's folder. */
public final class c_2 {
    public final cache.MediaCache cache;
    private FileOutputStream output;

    public c_2(cache.MediaCache cache) {
        this.cache = cache;
    }

    /** Appends bytes, opening a new cache file on the first write. */
    void write(byte[] buffer, int offset, int length) throws IOException {
        if (output == null) {
            output = new FileOutputStream(File.createTempFile("span", ".cache", cache.dir));
        }
        output.write(buffer, offset, length);
    }

    /** Ends the current cache file. */
    void close() throws IOException {
        if (output != null) {
            output.close();
            output = null;
        }
    }
}
