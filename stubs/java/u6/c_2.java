/* Stand-in for a shortened Media3 callback holder (u6 package): only the members the app calls. */
package u6;

/** A callback that keeps the object it reports to or for. */
public final class c_2 {
    /** The object this callback belongs to (a media period, a player, a bundle map holder). */
    public final Object c;

    public c_2(Object target) {
        this.c = target;
    }
}
