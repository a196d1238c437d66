/* Stand-in for the listening wrapper of Guava's MoreExecutors.listeningDecorator, under the name the code uses; it hands on to Guava. */
package ca;

import com.google.common.util.concurrent.ForwardingListeningExecutorService;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.ExecutorService;

/**
 * Wraps a plain ExecutorService so that its submit methods return ListenableFutures. Running,
 * shutdown and termination are the wrapped executor's.
 */
public class GuardedExecutorService extends ForwardingListeningExecutorService implements h0_2 {
    /** Guava's listening decorator around the wrapped executor. */
    private final ListeningExecutorService delegate;

    public GuardedExecutorService(ExecutorService executor) {
        this(MoreExecutors.listeningDecorator(executor));
    }

    GuardedExecutorService(ListeningExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    protected ListeningExecutorService delegate() {
        return delegate;
    }

    /** Runs task on the wrapped executor; the returned future follows Guava's one. */
    @Override
    public <T> futures.ResultFuture<T> submit(java.util.concurrent.Callable<T> task) {
        return new futures.ForwardingResultFuture<>(delegate.submit(task));
    }
}
