/* Stand-in for Guava's ImmediateFuture under the name the app's shortened copy uses; it hands on to Futures.immediateFuture. */
package futures;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.Futures;

/** A future that is done from the start with a given value. */
public class ImmediateFuture<V> extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V> implements ResultFuture<V> {
    /** The done future whose value is null. */
    public static final ImmediateFuture<Object> NULL = new ImmediateFuture<>(null);

    public ImmediateFuture(V value) {
        super(Futures.immediateFuture(value));
    }
}
