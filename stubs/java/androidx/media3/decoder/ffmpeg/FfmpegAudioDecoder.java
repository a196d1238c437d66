/* Stand-in for Media3's FFmpeg extension FfmpegAudioDecoder: only the members the app calls. */
package androidx.media3.decoder.ffmpeg;

import androidx.media3.decoder.SimpleDecoderOutputBuffer;

import java.util.ArrayDeque;

/** An audio decoder on FFmpeg; it keeps the output buffers that are free for decoding into. */
public class FfmpegAudioDecoder {
    /** Output buffers free for the next decode. */
    public final ArrayDeque<SimpleDecoderOutputBuffer> availableOutputBuffers = new ArrayDeque<>();

    /** Takes back an output buffer its user is done with: it is cleared and becomes free. */
    public void q(SimpleDecoderOutputBuffer buffer) {
        synchronized (availableOutputBuffers) {
            buffer.clear();
            // Nothing is woken here, unlike Media3's SimpleDecoder, which notifies its decode
            // thread once a buffer is free so that waiting input can be decoded.
            availableOutputBuffers.add(buffer);
        }
    }
}
