/* Stand-in for Media3's TrackOutput: only the members the app calls. */
package extractor;

import j1.ParsableByteArray;

/**
 * Receives one track's format and samples: sample bytes first, then the sample's metadata.
 */
public interface TrackOutput {

    /** The track's format, sent before its samples and again whenever it changes. */
    void format(media.Format format);

    /**
     * Takes length bytes of sample data from data's position on, moving the position past them.
     * An output overrides this or the three-argument form, which hand on to each other.
     */
    default void sampleData(int length, ParsableByteArray data) {
        sampleData(data, length, 0);
    }

    /** Takes length bytes of sample data from data's position on; sampleDataPart is 0 for the sample itself. */
    default void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
        sampleData(length, data);
    }

    /** Takes up to length bytes read from input; returns how many, or -1 at its end when allowed. */
    default int sampleData(datasource.DataReader input, int length, boolean allowEndOfInput) throws java.io.IOException {
        // This stub reads the bytes itself and passes them on as sample data, where Media3 sends
        // this form to the abstract four-argument sampleData.
        byte[] bytes = new byte[length];
        int count = input.read(bytes, 0, length);
        if (count == -1) {
            if (allowEndOfInput) {
                return -1;
            }
            throw new java.io.EOFException();
        }
        sampleData(count, new ParsableByteArray(bytes, count));
        return count;
    }

    /**
     * Ends a sample: the last size bytes handed over, minus the trailing offset bytes, make a
     * sample at timeUs with the C.BUFFER_FLAG_ flags.
     */
    void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);

    /** The track's duration once the extractor knows it; outputs that don't need it ignore it. */
    default void durationUs(long durationUs) {
    }
}
