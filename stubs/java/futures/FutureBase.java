/* Stand-in for Guava's AbstractFuture under the name the app's shortened copy uses; it hands on to Guava's AbstractFuture. */
package futures;

import com.google.common.util.concurrent.AbstractFuture;
import concurrent.CancelledState;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/** A future that its owner completes with set, setException or setFuture; listeners and waiting are Guava's. */
public abstract class FutureBase<V> extends AbstractFuture<V> implements ResultFuture<V> {

    /**
     * The outcome once the future is done: the result, a CancelledState after a cancel, or the
     * failure's Throwable; null while it is pending.
     */
    public volatile Object value;

    protected FutureBase() {
    }

    @Override
    public boolean set(V result) {
        return super.set(result);
    }

    @Override
    public boolean setException(Throwable failure) {
        return super.setException(failure);
    }

    @Override
    public boolean setFuture(ListenableFuture<? extends V> future) {
        return super.setFuture(future);
    }

    /**
     * Guava's afterDone is an empty hook; here it copies the outcome into value, which stays null
     * while a setFuture delegate is still pending.
     */
    @Override
    protected void afterDone() {
        if (isCancelled()) {
            value = new CancelledState(wasInterrupted());
            return;
        }
        try {
            value = Futures.getDone(this);
        } catch (ExecutionException e) {
            value = e.getCause();
        } catch (CancellationException e) {
            value = new CancelledState(false);
        }
    }
}
