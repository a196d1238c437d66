/* Stand-in for Guava's DirectExecutor (MoreExecutors.directExecutor()) under the name the app's shortened copy uses. */
package futures;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

/** Runs each task at once on the calling thread; it hands on to Guava's direct executor. */
public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        MoreExecutors.directExecutor().execute(command);
    }
}
