/* Stand-in for kotlinx.coroutines' job state markers (COMPLETING_WAITING_CHILDREN, unboxState) under the name the code uses: only the members the callers use. */
package jobs;

/** Markers and helpers for the state of a job. */
public final class JobStates {
    /** What makeCompleting answers while the job still waits for its children. */
    public static final Object waitingState = new Object();

    private JobStates() {
    }

    /** The value of a completed state; this stand-in boxes no state, so it is the state itself. */
    public static Object unbox(Object state) {
        return state;
    }
}
