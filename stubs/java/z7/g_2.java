/* Stand-in for a shortened library supplier interface (z7 package): only the members the app calls. */
package z7;

/** Supplies an object each time it is asked. */
public interface g_2 {
    Object get();
}
