/* Stand-in for a shortened Media3 player wrapper (bc.b_2) whose b is the bc.f_2 component: only the member the app calls. */
package bc;

/** Wraps a player component. */
public class b_2 {

    /** The wrapped component (a bc.f_2). */
    public final Object b;

    public b_2(Object component) {
        this.b = component;
    }
}
