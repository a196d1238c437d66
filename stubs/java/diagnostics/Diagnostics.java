/* Stand-in for a library's diagnostics log under the name the app's handler uses: only the member the app calls. */
package diagnostics;

/** Collects nothing on this machine, so a flush has nothing to write. */
public final class Diagnostics {
    private Diagnostics() {
    }

    public static void flush() {
    }
}
