/*
 * Adapts an AnimationQueue to the Executor interface, so code that takes an Executor can run its
 * work on that queue.
 */
package app.exec;

import java.util.concurrent.Executor;

import util.AnimationQueue;

/** Runs tasks on a player's handler queue (kind 1, as the device scanner builds it). */
public final class QueueExecutor implements Executor {
    private final AnimationQueue queue;
    /** The role the merged class plays; the app builds only kind 1. */
    private final int kind;

    public QueueExecutor(AnimationQueue queue, int kind) {
        this.queue = queue;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        // execute only hands the task to post and never calls run itself.
        queue.post(command);
    }
}
