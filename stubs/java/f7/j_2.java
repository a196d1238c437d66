/* Stand-in for a shortened library class (f7.j_2) that the app's factory makes from two values. */
package f7;

/** Pairs the two values it is made from. */
public class j_2 {

    /** The first value. */
    public final c.a_2 first;

    /** The second value. */
    public final n_2 second;

    public j_2(c.a_2 first, n_2 second) {
        this.first = first;
        this.second = second;
    }
}
