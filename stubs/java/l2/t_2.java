/* Stand-in for a Media3 preload gate (shortened l2 package): only the members the app calls. */
package l2;

/** Guards delivery of the current preload result; once released (j) nothing more is delivered. */
public final class t_2 {
    /** The lock that the released flag and the delivery are read under. */
    public final Object a = new Object();
    /** Whether the gate was released. */
    public boolean j;
    /** The preload manager whose request in progress (k) is the result delivered. */
    public final a5.k_2 k;

    public t_2(a5.k_2 manager) {
        this.k = manager;
    }
}
