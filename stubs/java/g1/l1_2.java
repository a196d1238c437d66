/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** The set of events that a player reports together (Media3 Player.Events). */
public final class l1_2 {
    public final y_2 a;

    public l1_2(y_2 flags) {
        this.a = flags;
    }
}
