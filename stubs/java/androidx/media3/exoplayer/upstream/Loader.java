/* Stand-in for Media3's Loader: only the members the app calls. o2.o_2 is its shortened name. */
package androidx.media3.exoplayer.upstream;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Runs one Loadable at a time on its own thread and reports the outcome to a Callback on the
 * looper of the thread that started it. A load error is kept for maybeThrowError.
 */
public class Loader {

    /** Something that loads on the loader's thread. */
    public interface Loadable {
        void cancelLoad();

        void load() throws IOException;
    }

    /** Told on the starting thread's looper how a load ended. */
    public interface Callback<T extends Loadable> {
        void onLoadCompleted(T loadable, long elapsedRealtimeMs, long loadDurationMs);

        void onLoadCanceled(T loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

        /** The error stays with the loader, as with Media3's DONT_RETRY_FATAL. */
        void onLoadError(T loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error);
    }

    public final String threadName;
    private Loadable current;
    private IOException fatalError;
    private boolean released;

    public Loader(String threadName) {
        this.threadName = threadName;
    }

    /** Starts loading; returns the start time. */
    public <T extends Loadable> long startLoading(T loadable, Callback<T> callback, int defaultMinRetryCount) {
        Looper looper = Looper.myLooper();
        // Falls back to the main looper, unlike Media3, whose Loader requires the calling thread
        // to have a looper.
        Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        long start = android.os.SystemClock.elapsedRealtime();
        current = loadable;
        fatalError = null;
        // defaultMinRetryCount is ignored and a failed load is never retried, unlike Media3, where
        // the callback's onLoadError returns an action that can retry the load.
        Thread thread = new Thread(() -> {
            IOException error = null;
            try {
                loadable.load();
            } catch (IOException e) {
                error = e;
            } catch (RuntimeException e) {
                error = new IOException("Unexpected " + e, e);
            }
            IOException result = error;
            handler.post(() -> {
                long now = android.os.SystemClock.elapsedRealtime();
                if (current == loadable) {
                    current = null;
                }
                if (released) {
                    callback.onLoadCanceled(loadable, now, now - start, true);
                } else if (result != null) {
                    fatalError = result;
                    callback.onLoadError(loadable, now, now - start, result);
                } else {
                    callback.onLoadCompleted(loadable, now, now - start);
                }
            });
        }, threadName);
        thread.setDaemon(true);
        thread.start();
        return start;
    }

    /** Throws the error of a load that failed. */
    public void maybeThrowError() throws IOException {
        if (fatalError != null) {
            throw fatalError;
        }
    }

    /** Cancels the running load and takes no more. */
    public void release() {
        released = true;
        if (current != null) {
            current.cancelLoad();
        }
    }
}
