/* Stand-in for Media3's DataReader: only the members the app calls. */
package datasource;

import java.io.IOException;

/** Reads bytes from an opened source. */
public interface DataReader {
    /** Reads up to length bytes; -1 at the end of the input. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    /**
     * Media3's DataReader declares only read; close belongs to its DataSource.
     */
    void close() throws IOException;
}
