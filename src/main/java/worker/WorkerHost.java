/*
 * Pairs one job with its own WorkQueue; the job is fixed at construction and nothing here submits
 * it.
 */
package worker;

/**
 * A background worker: its queue runs its tasks in order, and its work is the job that a
 * WorkerTask runs on that queue.
 */
public final class WorkerHost {

    /** Where the worker's tasks run. */
    public final WorkQueue queue = new WorkQueue();
    /** The worker's job. */
    public final Runnable work;

    public WorkerHost(Runnable work) {
        this.work = work;
    }
}
