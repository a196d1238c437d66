/* Stand-in for Media3's TimestampAdjuster under its shortened name (j1 package): only the members the app calls. */
package j1;

/** Keeps the first sample timestamp a stream's times are adjusted to, and adjusts them. */
public final class o0_2 {
    public final long firstSampleTimestampUs;

    /** The first 90 kHz timestamp adjusted, or -1 before one. */
    private long firstPts = -1;

    public o0_2(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    /** A 90 kHz timestamp in microseconds, placed so that the first one adjusted falls at firstSampleTimestampUs. */
    public synchronized long adjustTsTimestamp(long pts) {
        if (firstPts < 0) {
            firstPts = pts;
        }
        // Unlike Media3, 33-bit timestamp wraparound and C.TIME_UNSET are not handled here.
        return firstSampleTimestampUs + (pts - firstPts) * 1000000L / 90000L;
    }
}
