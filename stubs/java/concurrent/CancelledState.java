/* Stand-in for the cancellation record of Guava's AbstractFuture under the name the app's shortened copy uses. */
package concurrent;

/** The value a future holds once it was cancelled. */
public final class CancelledState {
    /** Whether the cancel asked to interrupt the running task. */
    public final boolean wasInterrupted;

    public CancelledState(boolean wasInterrupted) {
        this.wasInterrupted = wasInterrupted;
    }
}
