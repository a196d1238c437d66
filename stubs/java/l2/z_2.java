/* Stand-in for a Media3 preloading period (shortened l2 package): only the members the app calls. */
package l2;

/** Wraps a media period so it can be prepared ahead of playback. */
public final class z_2 {
    /** The wrapped period. */
    public final i2.g0_2 c;
    /** Whether the wrapped period is prepared. */
    public boolean h;
    /** Whether preparing was started. */
    public boolean i;
    /** Told when the period is prepared. */
    public f0 j;

    public z_2(i2.g0_2 period) {
        this.c = period;
    }
}
