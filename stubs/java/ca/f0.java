/* Stand-in for Guava's ListenableFuture under its shortened name; it is Guava's interface with the short name of addListener. */
package ca;

import java.util.concurrent.Executor;

import futures.BaseResultFuture;

/** A listenable future as the shortened library code calls it. */
public interface f0<V> extends BaseResultFuture<V> {
    /** Runs the listener on the executor once this future is done (addListener). */
    default void d(Runnable listener, Executor executor) {
        addListener(listener, executor);
    }
}
