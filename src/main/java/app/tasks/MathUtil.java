/*
 * Shared state of a task queue: pending tasks, a finished flag and the first failure, all changed
 * under one lock.
 */
package app.tasks;

import java.util.ArrayDeque;

/** A queue of tasks that a PermissionTask drains, with the failure that stops it. */
public final class MathUtil {
    /** Guards pending and finished. */
    public final Object lock = new Object();
    /** The tasks still to run, in order. */
    public final ArrayDeque<ParseSource> pending = new ArrayDeque<>();
    /** Set once the queue failed; a forced drain does nothing then. */
    public boolean finished;
    /** The exception that stopped the drain, or null. */
    public Exception failure;

    public MathUtil() {
    }

    /** Records the first failure, ends the queue and drops the tasks left. */
    public void fail(Exception error) {
        synchronized (lock) {
            // Only the first failure is kept; later calls still end the queue but leave failure
            // unchanged.
            if (failure == null) {
                failure = error;
            }
            finished = true;
            // Clearing the queue under the lock means that no task left in it runs after a
            // failure.
            pending.clear();
        }
    }
}
