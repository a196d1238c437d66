/*
 * Serves positioned reads of the disc image at uri, taking a new source from upstream for every
 * read and closing it before returning.
 */
package image;

import android.net.Uri;

import java.io.Closeable;
import java.io.IOException;

import m1.g_2;
import m1.h_2;
import m1.n_2;

/** Reads a disc image by byte position through data sources of the upstream factory. */
public final class SacdInput implements Closeable {
    public final Uri uri;
    public final g_2 upstream;

    public SacdInput(Uri uri, g_2 upstream) {
        this.uri = uri;
        this.upstream = upstream;
    }

    /** Reads up to length bytes at position; returns how many, fewer only at the image's end. */
    public int read(long position, byte[] buffer, int offset, int length) throws IOException {
        // Taking a fresh source each call, together with the finally below, means no source
        // outlives a read, even when reading throws.
        h_2 source = upstream.m();
        try {
            source.open(new n_2(uri, position, length));
            int total = 0;
            // A source may return fewer bytes than asked, so reading repeats: asking 2048 and
            // getting 1000 then 1048 gives 2048. A count of -1 means the data ended early.
            while (total < length) {
                int count = source.read(buffer, offset + total, length - total);
                if (count == -1) {
                    break;
                }
                total += count;
            }
            return total;
        } finally {
            source.close();
        }
    }

    /** Reads exactly length bytes at position, else fails as a truncated image. */
    public void readFully(long position, byte[] buffer, int offset, int length) throws IOException {
        // Example: with 100 bytes left after position, asking 2048 reads 100 and throws.
        if (read(position, buffer, offset, length) != length) {
            throw new IOException("Image truncated at byte " + position);
        }
    }

    /** Each read opens and closes its own source, so nothing stays open. */
    @Override
    public void close() {
    }
}
