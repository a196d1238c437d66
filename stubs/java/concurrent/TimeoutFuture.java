/* Stand-in for Guava's TimeoutFuture: only the members the app calls. */
package concurrent;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;

/** A future that takes the delegate's outcome, or fails when its timer fires first. */
public class TimeoutFuture<V> extends CompletableFuture<V> {
    /** The future being waited on; null once the wait is over. */
    public PendingFuture<V> delegate;
    /** The scheduled timeout, or null once it has been taken. */
    public Delayed timer;

    public TimeoutFuture(PendingFuture<V> delegate) {
        // Finishing this future touches neither delegate nor timer in this stub, whereas Guava's
        // TimeoutFuture cancels the timer and passes a cancellation on to the delegate.
        this.delegate = delegate;
    }

    /** Takes the outcome of a finished future: its value, its failure or its cancellation. */
    public void completeWith(PendingFuture<V> done) {
        try {
            complete(done.get());
        } catch (ExecutionException e) {
            completeExceptionally(e.getCause());
        } catch (CancellationException e) {
            cancel(false);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            completeExceptionally(e);
        }
    }

    public boolean fail(Throwable failure) {
        return completeExceptionally(failure);
    }
}
