/* Stand-in for the listener node of Guava's AbstractFuture under the name the app's shortened copy uses. */
package futures;

import java.util.concurrent.Executor;

/** One listener and the executor it runs on, linked to the next listener. */
public final class Listener {
    public final Runnable task;
    public final Executor executor;
    /** The next listener in the stack. */
    public Listener next;

    public Listener(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
