/* Stand-in for a Media3 task that may fail (shortened r1 package): only the members the app calls. */
package r1;

/** A unit of work that may throw. */
public interface q0_2 {
    void run() throws Exception;
}
