/*
 * Executes every task synchronously on the thread that calls execute, whatever the owner and kind;
 * those two are only stored.
 */
package app.player;

import java.util.concurrent.Executor;

/** Runs listener callbacks of a pending result (kind 6: directly on the calling thread). */
public final class ErrorRunnable implements Executor {

    public final Object owner;
    public final int kind;

    public ErrorRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
