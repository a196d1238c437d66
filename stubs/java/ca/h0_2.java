/* Stand-in for Guava's ListeningExecutorService under the shortened name the code uses; it is Guava's interface. */
package ca;

import com.google.common.util.concurrent.ListeningExecutorService;

/**
 * An executor service whose submit methods return ListenableFutures.
 */
public interface h0_2 extends ListeningExecutorService {
    /** Runs task; its future is the app's ResultFuture. */
    @Override
    <T> futures.ResultFuture<T> submit(java.util.concurrent.Callable<T> task);
}
