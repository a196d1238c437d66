/* Stand-in for a Media3 preload period callback (shortened l2 package): only the members the app calls. */
package l2;

/** Told when a preloading period is prepared; records the source and start position it belongs to. */
public final class f0 {
    /** The source the period belongs to. */
    public g0_2 l;
    /** The start position of the period in microseconds. */
    public long i_2;
    /** The position loading reached, -1 before any. */
    public long j;
    /** Whether the period reported prepared. */
    public boolean prepared;

    /** Called when period is prepared. */
    public void w(z_2 period) {
        prepared = true;
        if (j < i_2) {
            j = i_2;
        }
    }
}
