/* Stand-in for Media3's BinarySearchSeeker.BinarySearchSeekMap under its shortened name. */
package t2;

import extractor.SeekMap;
import extractor.SeekPoint;
import extractor.SeekPoints;

/**
 * A seek map that gives an estimate to start the binary search from.
 */
public final class f_2 implements SeekMap {

    public final h_2 a;
    /** The duration in microseconds. */
    public final long b;
    /** The timestamp at the end of the stream. */
    public final long c;
    /** The byte position where frames start. */
    public final long d;
    /** The byte position where frames end. */
    public final long e;
    /** About how many bytes a frame takes. */
    public final long f;

    public f_2(h_2 seekTimestampConverter, long durationUs, long ceilingTimePosition, long floorBytePosition,
            long ceilingBytePosition, long approxBytesPerFrame) {
        this.a = seekTimestampConverter;
        this.b = durationUs;
        this.c = ceilingTimePosition;
        this.d = floorBytePosition;
        this.e = ceilingBytePosition;
        this.f = approxBytesPerFrame;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return b;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        return new SeekPoints(new SeekPoint(timeUs, g_2.a(a.b(timeUs), 0, c, d, e, f)));
    }
}
