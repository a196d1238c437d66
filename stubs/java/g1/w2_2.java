/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** One window of a timeline (Media3 Timeline.Window). */
public final class w2_2 {
    public Object a;
    /** Default start position in microseconds. */
    public long b;
    /** Duration in microseconds, or C.TIME_UNSET. */
    public long c = -9223372036854775807L;
    public int d;
    public int e;
    /** Offset of the window in its first period, in microseconds. */
    public long f;
}
