/* Stand-in for Guava's SettableFuture under the name the app's shortened copy uses. */
package futures;

import concurrent.AsyncJob;

/** A future that whoever holds it completes with set, setException or setFuture. */
public class SeekTarget<V> extends AsyncJob<V> {
    public SeekTarget() {
    }
}
