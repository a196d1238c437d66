/* Stand-in for Guava's AsyncFunction under the name the app's shortened copy uses. */
package concurrent;

import com.google.common.util.concurrent.ListenableFuture;

/** Maps a value to a future of another value. */
public interface Mapper {
    ListenableFuture apply(Object input) throws Exception;
}
