/* Stand-in for AndroidX emoji2's MetadataRepoLoaderCallback wrapper of the initializer: only the members the app calls. */
package fontrequest;

import java.util.concurrent.ThreadPoolExecutor;

import app.callbacks.ViewBundle;

/**
 * Hands the result of an emoji font load to the emoji callback and then shuts the loading
 * executor down.
 */
public class LoadCallback {

    /** The emoji callback: x gets the metadata repo, v the failure. */
    public final com.bumptech.glide.f_2 callback;

    public final ThreadPoolExecutor executor;

    public LoadCallback(com.bumptech.glide.f_2 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onLoaded(ViewBundle metadataRepo) {
        try {
            callback.x(metadataRepo);
        } finally {
            executor.shutdown();
        }
    }

    public void onFailed(Throwable error) {
        try {
            callback.v(error);
        } finally {
            executor.shutdown();
        }
    }
}
