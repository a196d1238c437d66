/* Stand-in for Guava's SettableFuture under the name the session code uses. */
package app.promise;

import futures.SeekTarget;

/** A settable future that a request's answer completes. */
public class ResultPromise<V> extends SeekTarget<V> {
    public ResultPromise() {
    }
}
