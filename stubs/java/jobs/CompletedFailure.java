/* Stand-in for kotlinx.coroutines' CompletedExceptionally under the name the code uses: only the members the callers use. */
package jobs;

/** The state of a job that ended with an exception. */
public class CompletedFailure {
    public final Throwable cause;
    public final boolean handled;

    public CompletedFailure(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }
}
