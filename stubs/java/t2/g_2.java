/* Stand-in for Media3's BinarySearchSeeker.SeekOperationParams under its shortened name. */
package t2;

/**
 * The state of one binary search: the target and the byte and timestamp range that holds it.
 */
public final class g_2 {

    /** The seek time. */
    public final long a;
    /** The target timestamp. */
    public final long b;
    /** About how many bytes a frame takes. */
    public final long c;
    /** The timestamp at the floor of the range (0 at the start). */
    public long d;
    /** The timestamp at the ceiling of the range. */
    public long e;
    /** The byte position of the floor. */
    public long f;
    /** The byte position of the ceiling. */
    public long g;
    /** Where to look next. */
    public long h;

    public g_2(long seekTimeUs, long targetTimePosition, long ceilingTimePosition, long floorBytePosition,
            long ceilingBytePosition, long approxBytesPerFrame) {
        this.a = seekTimeUs;
        this.b = targetTimePosition;
        this.e = ceilingTimePosition;
        this.f = floorBytePosition;
        this.g = ceilingBytePosition;
        this.c = approxBytesPerFrame;
        this.h = a(targetTimePosition, 0, ceilingTimePosition, floorBytePosition, ceilingBytePosition, approxBytesPerFrame);
    }

    /**
     * The byte position to look at next: the target's place by linear interpolation within the
     * range, less one frame, kept inside [floorBytePosition, ceilingBytePosition - 1]. A range of
     * one byte or one timestamp unit gives its floor.
     */
    public static long a(long targetTimePosition, long floorTimePosition, long ceilingTimePosition,
            long floorBytePosition, long ceilingBytePosition, long approxBytesPerFrame) {
        if (floorBytePosition + 1 >= ceilingBytePosition || floorTimePosition + 1 >= ceilingTimePosition) {
            return floorBytePosition;
        }
        float bytesPerTimeUnit = (float) (ceilingBytePosition - floorBytePosition) / (ceilingTimePosition - floorTimePosition);
        long position = floorBytePosition + (long) ((targetTimePosition - floorTimePosition) * bytesPerTimeUnit)
                - approxBytesPerFrame;
        return Math.max(floorBytePosition, Math.min(position, ceilingBytePosition - 1));
    }
}
