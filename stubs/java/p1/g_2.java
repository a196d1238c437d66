/* Stand-in for Media3's DecoderOutputBuffer.Owner, under its shortened name. */
package p1;

/** Takes back an output buffer of a decoder once its content has been used. */
public interface g_2 {
    /** releaseOutputBuffer. */
    void d(h_2 buffer);
}
