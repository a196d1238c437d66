/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** A value supplier (the app reads enabled flags through it). */
public interface y1_2 {
    Object get();
}
