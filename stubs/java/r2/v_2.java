/* Stand-in for a Media3 listener registration (shortened r2 package): only the members the app calls. */
package r2;

import app.dispatch2.s0_2;

import java.util.concurrent.Executor;

/** A listener (h) registered with the executor (i) it is told on, and what telling it does (j). */
public final class v_2 {
    public final s0_2 h;
    public final Executor i;
    /** Hands an update to the listener. */
    public final j1.j_2 j;

    public v_2(s0_2 listener, Executor executor, j1.j_2 handler) {
        this.h = listener;
        this.i = executor;
        this.j = handler;
    }

    /** Tells the listener of update, if listener is still the one this registration holds. */
    public void deliver(s0_2 listener, Object update) {
        if (listener == h) {
            j.accept(update);
        }
    }
}
