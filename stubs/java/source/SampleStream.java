/* Stand-in for Media3's SampleStream: only the members the app calls. */
package source;

import androidx.media3.decoder.DecoderInputBuffer;

import app.ui.binding.ComponentWrapper;

import java.io.IOException;

/** A stream of one track's format and samples that a renderer reads from. */
public interface SampleStream {

    /** Whether a sample or the end of the stream can be read now. */
    boolean isReady();

    /** Throws the error that stopped the stream from loading, if any. */
    void maybeThrowError() throws IOException;

    /**
     * Reads the format into formatHolder (-5), a sample or the end of the stream into buffer (-4),
     * or nothing (-3); flags are the READ_FLAG_ bits.
     */
    int readData(ComponentWrapper formatHolder, DecoderInputBuffer buffer, int flags);

    /** Skips the samples before positionUs and says how many were skipped. */
    int skipData(long positionUs);
}
