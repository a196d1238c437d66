/* Stand-in for Media3's DecoderInputBuffer: only the members the app calls. */
package androidx.media3.decoder;

import java.nio.ByteBuffer;

/** One sample handed to a decoder: its bytes, its time and its C.BUFFER_FLAG_ flags. */
public class DecoderInputBuffer {
    /** The sample's bytes, or null until space is asked for. */
    public ByteBuffer data;
    /** The sample's presentation time, in microseconds. */
    public long timeUs;
    /** The sample's C.BUFFER_FLAG_ flags. */
    public int flags;

    /** Replaces the flags. */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    /** Makes room for length more bytes after the data's position, keeping what is written. */
    public void ensureSpaceForWrite(int length) {
        if (data == null) {
            data = ByteBuffer.allocate(length);
            return;
        }
        int position = data.position();
        int required = position + length;
        if (data.capacity() >= required) {
            data.limit(data.capacity());
            return;
        }
        // The buffer always grows when too small, as a heap buffer, unlike Media3, which throws
        // InsufficientCapacityException when its replacement mode is disabled and allocates a
        // direct buffer in the direct mode.
        ByteBuffer larger = ByteBuffer.allocate(required).order(data.order());
        data.flip();
        larger.put(data);
        data = larger;
    }
}
