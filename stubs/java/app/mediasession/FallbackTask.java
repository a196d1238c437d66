/* Stand-in for Media3's legacy item conversion under a readable name. */
package app.mediasession;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** Turns a loaded item into the browser item a platform browser gets; anything else becomes null. */
public final class FallbackTask implements AsyncFunction<Object, Object> {
    private final SessionHost host;
    private final int kind;

    public FallbackTask(SessionHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public ListenableFuture<Object> apply(Object loaded) {
        if (loaded instanceof media.Item) {
            return Futures.immediateFuture(MediaItems.toLegacyItem((media.Item) loaded, null));
        }
        return Futures.immediateFuture(null);
    }
}
