/* Stand-in for Media3's TimestampAdjuster under its shortened name (j1 package): only the members the app calls. */
package j1;

/** Keeps the first sample timestamp a stream's times are adjusted to. */
public final class o0_2 {
    public final long firstSampleTimestampUs;

    public o0_2(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }
}
