/* Stand-in for Guava's Futures.CallbackListener under the name the app's shortened copy uses. */
package futures;

import com.google.common.util.concurrent.Futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** A listener that, once its future is done, gives the value or the failure to a callback. */
public final class CallbackRunnable implements Runnable {
    private final Future future;
    private final ResultCallback callback;
    /** The role the merged class plays; the app builds it only as the callback listener (0). */
    private final int kind;

    public CallbackRunnable(Future future, ResultCallback callback, int kind) {
        this.future = future;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object value;
        try {
            value = Futures.getDone(future);
        } catch (ExecutionException e) {
            // Guava passes getCause() even when it is null; here the ExecutionException itself
            // then goes to onError.
            callback.onError(e.getCause() != null ? e.getCause() : e);
            return;
        } catch (RuntimeException | Error e) {
            callback.onError(e);
            return;
        }
        callback.onResult(value);
    }
}
