/* Stand-in for Media3's ConcatenatingMediaSource2 holder (shortened i2 package): a child source, its index and its placeholder duration. */
package i2;

/** One child of a concatenation. */
public final class o_2 {
    public final a_2 a;
    public final int b;
    /** The duration to assume before the child knows its own, in microseconds. */
    public final long c;

    public o_2(a_2 source, int index, long placeholderDurationUs) {
        this.a = source;
        this.b = index;
        this.c = placeholderDurationUs;
    }
}
