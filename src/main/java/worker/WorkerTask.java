/*
 * run calls the host's job directly on the calling thread for every kind; placing it on host.queue
 * is up to the caller.
 */
package worker;

/** A step of a worker, run on its queue; kind 5 runs the worker's job. */
public final class WorkerTask implements Runnable {

    public final WorkerHost host;
    public final int kind;

    public WorkerTask(WorkerHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        host.work.run();
    }
}
