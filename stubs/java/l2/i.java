/* Stand-in for a Media3 preload status (shortened l2 package): only the members the app calls. */
package l2;

/** How far a source is to be preloaded: a is the number of periods to prepare (0 for none). */
public final class i {
    public final int a;

    public i(int periodCount) {
        this.a = periodCount;
    }

    /** Whether the status asks for any preloading at all (a non-negative count). */
    public static boolean a(i status) {
        return status.a >= 0;
    }
}
