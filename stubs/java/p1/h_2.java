/* Stand-in for Media3's DecoderOutputBuffer (shortened p1 package): only the members the app calls. */
package p1;

/** A buffer a decoder writes its output into; it goes back to its decoder when released. */
public abstract class h_2 {
    /** Presentation time of the output, in microseconds. */
    public long timeUs;
    /** Buffer flags (C.BUFFER_FLAG_*). */
    public int flags;
    /** Output buffers the decoder skipped before this one. */
    public int skippedOutputBufferCount;

    /** Clears the buffer so it can be used again. */
    public void clear() {
        timeUs = 0L;
        flags = 0;
        skippedOutputBufferCount = 0;
    }
}
