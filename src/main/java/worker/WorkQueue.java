/*
 * submit adds under the instance lock and starts a drain only when none is running. drain takes
 * one task at a time under that lock and runs it outside it, so a submission never waits on a
 * running task.
 */
package worker;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs a worker's tasks one at a time, in order, on its own thread. A task submitted urgently
 * goes ahead of those still waiting.
 */
public final class WorkQueue {

    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    private final Executor thread = Executors.newSingleThreadExecutor();
    /** Whether a task is running or handed to the thread. */
    private boolean running;

    /** Queues the task; urgent puts it at the head of the waiting tasks. */
    public synchronized void submit(Runnable task, boolean urgent) {
        if (urgent) {
            pending.addFirst(task);
        } else {
            pending.addLast(task);
        }
        if (!running) {
            running = true;
            thread.execute(this::drain);
        }
    }

    private void drain() {
        while (true) {
            Runnable next;
            synchronized (this) {
                next = pending.pollFirst();
                if (next == null) {
                    // Cleared under the same lock as submit's check, so a task added after this
                    // starts a fresh drain.
                    running = false;
                    return;
                }
            }
            try {
                next.run();
            } catch (Throwable t) {
                // Starts a new drain before rethrowing, so a failing task leaves running true and
                // the remaining tasks still run.
                thread.execute(this::drain);
                throw t;
            }
        }
    }
}
