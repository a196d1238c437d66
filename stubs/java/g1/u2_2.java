/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** One period of a timeline (Media3 Timeline.Period). */
public final class u2_2 {
    public Object a;
    public int b;
    /** Duration in microseconds, or C.TIME_UNSET. */
    public long c = -9223372036854775807L;
}
