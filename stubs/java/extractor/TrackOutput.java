/* Stand-in for Media3's TrackOutput: only the members the app calls. */
package extractor;

import j1.ParsableByteArray;

/**
 * Receives one track's format and samples: sample bytes first, then the sample's metadata.
 */
public interface TrackOutput {

    /** The track's format, sent before its samples and again whenever it changes. */
    void format(media.Format format);

    /** Takes length bytes of sample data from data's position on, moving the position past them. */
    void sampleData(int length, ParsableByteArray data);

    /**
     * Ends a sample: the last size bytes handed over, minus the trailing offset bytes, make a
     * sample at timeUs with the C.BUFFER_FLAG_ flags.
     */
    void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);

    /** The track's duration once the extractor knows it; outputs that don't need it ignore it. */
    default void durationUs(long durationUs) {
    }
}
