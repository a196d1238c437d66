/* Stand-in for Media3's SimpleDecoderOutputBuffer: only the members the app calls. */
package androidx.media3.decoder;

import java.nio.ByteBuffer;

/** A decoder output buffer that holds its output in a byte buffer. */
public class SimpleDecoderOutputBuffer extends p1.h_2 {
    /** The decoded data, or null before the first use. */
    public ByteBuffer data;

    @Override
    public void clear() {
        super.clear();
        if (data != null) {
            data.clear();
        }
    }
}
