/* Stand-in for a shortened library factory interface (e9.g_2): only the member the app calls. */
package e9;

/** Makes a new object each time it is asked. */
public interface g_2 {

    /** Returns a new object. */
    Object create();
}
