/* Stand-in for Media3's TrackOutput (shortened t2 package): only the members the app calls. */
package t2;

/** Takes the sample bytes and sample times of one track that an extractor writes. */
public interface j0_2 {
    /** Appends length bytes from data's position to the current sample. */
    void sampleData(j1.ParsableByteArray data, int length);

    /** Ends the current sample: its time, flags, size and the offset of its end from the last byte written. */
    void sampleMetadata(long timeUs, int flags, int size, int offset);
}
