/* Stand-in for kotlinx.coroutines' ScopeCoroutine under the name the code uses: only the members the callers use. */
package scopes;

/** A job that completes with the result of the block run in its scope. */
public class ScopedJob {
    /** The state the job completed with, or null while it runs. */
    public Object state;

    /** Completes the job with the proposed state and answers that state. */
    public Object makeCompleting(Object proposed) {
        state = proposed;
        return proposed;
    }
}
