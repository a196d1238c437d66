/* Stand-in for a shortened serial executor (h package): only the members the app calls. */
package h;

import app.database.DispatchTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs the tasks given to it one after another on a backing executor, in the order given. */
public final class o_2 implements Executor {
    private final Executor backing;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    /** The task handed to the backing executor and not yet finished, or null. */
    private Runnable active;

    public o_2(Executor backing) {
        this.backing = backing;
    }

    @Override
    public synchronized void execute(Runnable command) {
        // Kind 0 of DispatchTask runs the command and then calls a() to start the next one.
        queue.add(new DispatchTask(this, command, 0));
        if (active == null) {
            a();
        }
    }

    /** Hands the next queued task, if any, to the backing executor. */
    public synchronized void a() {
        active = queue.poll();
        if (active != null) {
            backing.execute(active);
        }
    }
}
