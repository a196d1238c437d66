/* Stand-in for Guava's ForwardingFluentFuture under the name the app's shortened copy uses. */
package futures;

import com.google.common.util.concurrent.ListenableFuture;

/** A fluent future that takes on the outcome of another future. */
public final class ForwardingResultFuture<V> extends FluentResultFuture<V> {
    public ForwardingResultFuture(ListenableFuture<? extends V> delegate) {
        // The delegate's outcome is taken through setFuture, where Guava's ForwardingFluentFuture
        // forwards every call to the delegate.
        setFuture(delegate);
    }
}
