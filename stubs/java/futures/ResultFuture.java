/* Stand-in for Guava's ListenableFuture under the name the app's shortened copy uses; it is Guava's interface. */
package futures;

import com.google.common.util.concurrent.ListenableFuture;

/** A future that runs listeners on their executors once it completes. */
public interface ResultFuture<V> extends ListenableFuture<V> {
}
