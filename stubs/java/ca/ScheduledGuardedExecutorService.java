/* Stand-in for the scheduled listening wrapper of Guava's MoreExecutors.listeningDecorator, under the name the code uses; it hands on to Guava. */
package ca;

import com.google.common.util.concurrent.ListenableScheduledFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The GuardedExecutorService of a ScheduledExecutorService: the scheduling methods stay
 * reachable and return ListenableScheduledFutures.
 */
public class ScheduledGuardedExecutorService extends GuardedExecutorService
        implements ListeningScheduledExecutorService {
    /** Guava's listening decorator around the wrapped scheduled executor. */
    private final ListeningScheduledExecutorService scheduled;

    public ScheduledGuardedExecutorService(ScheduledExecutorService executor) {
        this(MoreExecutors.listeningDecorator(executor));
    }

    private ScheduledGuardedExecutorService(ListeningScheduledExecutorService scheduled) {
        super(scheduled);
        this.scheduled = scheduled;
    }

    @Override
    public ListenableScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return scheduled.schedule(command, delay, unit);
    }

    @Override
    public <V> ListenableScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return scheduled.schedule(callable, delay, unit);
    }

    @Override
    public ListenableScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        return scheduled.scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    @Override
    public ListenableScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return scheduled.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }
}
