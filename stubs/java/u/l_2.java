/* Stand-in for AndroidX Concurrent's CallbackToFutureAdapter.SafeFuture under its shortened name: only the members the app calls. */
package u;

/** The future handed to callers; it resolves through its delegate. */
public final class l_2 {

    /** The future that holds the result. */
    public final k_2 h = new k_2();
}
