/* Stand-in for a shortened library class (a0.e_2) that holds the two values a factory makes its product from: only the members the app calls. */
package a0;

/** Holds the two values that the app's factory (ComponentHolder.create) passes on. */
public class e_2 {

    /** The first value (a c.a_2). */
    public Object h;

    /** The second value (an f7.n_2). */
    public Object i;
}
