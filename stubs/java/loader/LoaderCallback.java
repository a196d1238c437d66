/* Stand-in for Media3's Loader.Callback: only the members the app calls. */
package loader;

import java.io.IOException;

import retry.ErrorAction;

/** Told, on the loader's calling thread, how each load went. */
public interface LoaderCallback {
    void onLoadStarted(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, int retryCount);

    void onLoadCompleted(LoadTask task, long elapsedRealtimeMs, long loadDurationMs);

    void onLoadCanceled(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    /** Decides whether to retry after an error. */
    ErrorAction onLoadError(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);
}
