/* Stand-in for Media3's FlacStreamMetadata (shortened t2 package): only the members the app calls. */
package t2;

/** The stream info of a FLAC stream that seeking needs. */
public final class v_2 {
    /** Sample rate in Hz. */
    public final int e;
    /** Total number of samples, or 0 when unknown. */
    public final long j;

    public v_2(int sampleRate, long totalSamples) {
        this.e = sampleRate;
        this.j = totalSamples;
    }
}
