/* Stand-in for AndroidX Concurrent's resolvable future under its shortened name: only the members the app calls. */
package u;

/** The future a completer resolves: it can also be failed with an exception. */
public final class k_2 extends i {

    /** Fails the future with {@code exception}; false when it was already resolved. */
    public boolean i(Throwable exception) {
        // There is no null check here, unlike AndroidX's setException.
        if (l.h(this, null, new Failure(exception))) {
            b(this);
            return true;
        }
        return false;
    }
}
