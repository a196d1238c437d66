/* Stand-in for Guava's ListenableFuture under a second name the shortened code uses. */
package concurrent;

import futures.ResultFuture;

/** A listenable future that a request is waiting on. */
public interface PendingFuture<V> extends ResultFuture<V> {
}
