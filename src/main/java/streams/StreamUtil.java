/*
 * Holds a static helper that drains an InputStream into a byte array.
 */
package streams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers for the danmaku parsers.
 */
public final class StreamUtil {
    private StreamUtil() {
    }

    /** Reads the stream to its end and returns every byte read; the stream is left open. */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 8192-byte chunks and writes only count bytes each time, since read may fill
        // less than the buffer.
        byte[] chunk = new byte[8192];
        int count;
        // read returns -1 only at the end of the stream; an IOException propagates and the bytes
        // read so far are lost.
        while ((count = inputStream.read(chunk)) != -1) {
            out.write(chunk, 0, count);
        }
        return out.toByteArray();
    }
}
