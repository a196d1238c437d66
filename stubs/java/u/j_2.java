/* Stand-in for AndroidX Concurrent's CallbackToFutureAdapter.Completer under its shortened name: only the members the app calls. */
package u;

/** Resolves one future; the fields are cleared once it is resolved. */
public final class j_2 {

    /** The tag that names the operation, for debugging. */
    public Object a;
    /** The future this completer resolves; null once resolved. */
    public l_2 b;
    /** The future that runs when the result is cancelled; null once resolved. */
    public Object c;
    /** Whether a result was set, or tried to be set. */
    public boolean d;
}
