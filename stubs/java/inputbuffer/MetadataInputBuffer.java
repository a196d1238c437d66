/* Stand-in for Media3's MetadataInputBuffer: only the members the app calls. */
package inputbuffer;

import androidx.media3.decoder.DecoderInputBuffer;

/** A sample buffer that a metadata decoder reads. */
public final class MetadataInputBuffer extends DecoderInputBuffer {
    /** How the buffer's memory is made; Media3's BUFFER_REPLACEMENT_MODE_NORMAL is 1. */
    public final int bufferReplacementMode;

    public MetadataInputBuffer(int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }

    /** Empties the buffer for the next sample. */
    public void clear() {
        // Media3 also clears supplementalData and subsampleOffsetUs, which this stub leaves.
        flags = 0;
        timeUs = 0;
        if (data != null) {
            data.clear();
        }
    }

    /** Readies the written bytes for reading. */
    public void flip() {
        if (data != null) {
            data.flip();
        }
    }
}
