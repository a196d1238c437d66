/* Stand-in for Guava's FluentFuture under the name the app's shortened copy uses; it hands on to Guava's Futures. */
package futures;

import concurrent.AsyncJob;

import com.google.common.util.concurrent.Futures;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** A future with chaining helpers. */
public abstract class FluentResultFuture<V> extends AsyncJob<V> {
    /** Read by callers only to make sure the class is loaded before they use it. */
    public static final Object initMarker = new Object();

    protected FluentResultFuture() {
    }

    /**
     * A future with this one's outcome that fails with a TimeoutException, and cancels this one,
     * when it isn't done within the given milliseconds on the scheduler.
     */
    public final FluentResultFuture<V> delay(long timeoutMs, ScheduledExecutorService scheduler) {
        return new ForwardingResultFuture<>(Futures.withTimeout(this, timeoutMs, TimeUnit.MILLISECONDS, scheduler));
    }
}
