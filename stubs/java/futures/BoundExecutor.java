/* Stand-in for Guava's rejection-propagating executor under the name the app's shortened copy uses. */
package futures;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/** Runs tasks on an executor; when it refuses a task, the future fails with the refusal. */
public final class BoundExecutor implements Executor {
    private final Executor delegate;
    private final FutureBase<?> future;

    public BoundExecutor(Executor delegate, FutureBase<?> future) {
        this.delegate = delegate;
        this.future = future;
    }

    @Override
    public void execute(Runnable command) {
        // Guava fails the future only for a refusal from the delegate; here a
        // RejectedExecutionException thrown by the task itself, when run inline, also fails it.
        try {
            delegate.execute(command);
        } catch (RejectedExecutionException e) {
            future.setException(e);
        }
    }
}
