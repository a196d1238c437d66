/* Stand-in for a library's scan state under the name the app's handler uses: only its lock. */
package scan;

/** State guarded by one lock. */
public class ScanState {
    public final Object lock = new Object();
}
