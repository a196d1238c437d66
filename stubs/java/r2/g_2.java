/* Stand-in for a shortened Media3 callback interface (r2 package): only the members the app calls. */
package r2;

/** A callback with no arguments that the library calls when its event happens. */
public interface g_2 {
    void p();
}
