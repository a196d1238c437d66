/* Stand-in for Glide's ByteBufferUtil: only the members the app calls. */
package buffers;

import java.util.concurrent.atomic.AtomicReference;

/** Byte buffer helpers; keeps one reusable 16 KB temporary array. */
public final class BufferUtil {
    /** The shared temporary array, taken and given back by readers. */
    public static final AtomicReference<byte[]> bufferRef = new AtomicReference<>();

    private BufferUtil() {
    }
}
