/* Stand-in for Media3's Loader: only the members the app calls. */
package loader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retry.ErrorAction;

/** Runs loads one at a time on its own thread. */
public final class TaskLoader {
    /** The answer to an error that stops the load without retrying. */
    public static final ErrorAction DONT_RETRY = new ErrorAction(2, -9223372036854775807L);

    public final ExecutorService executor;
    /** The load running now, or null. */
    public LoadTask current;

    public TaskLoader(String threadName) {
        this.executor = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "ExoPlayer:Loader:" + threadName));
    }

    /** Cancels the current load, stops the thread and then runs the callback there, if one is given. */
    public void release(Runnable callback) {
        LoadTask task = current;
        if (task != null) {
            task.cancelLoad();
        }
        if (callback != null) {
            executor.execute(callback);
        }
        executor.shutdown();
    }
}
