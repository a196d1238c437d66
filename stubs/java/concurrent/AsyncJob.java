/* Stand-in for Guava's AbstractFuture.TrustedFuture under the name the app's shortened copy uses. */
package concurrent;

import futures.FutureBase;

/** A future that the library itself completes; the base of settable and transforming futures. */
public abstract class AsyncJob<V> extends FutureBase<V> {
    protected AsyncJob() {
    }
}
