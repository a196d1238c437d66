/*
 * Wraps the Runnable of one queued job, fixed when the entry is built.
 */
package jobs;

/** A queued job: the callback that runs it. */
public final class JobEntry {
    /** What the job does when it runs. */
    public final Runnable callback;

    public JobEntry(Runnable callback) {
        this.callback = callback;
    }
}
