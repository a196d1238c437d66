/* Stand-in for Guava's TimeoutFuture.TimeoutFutureException: only the members the app calls. */
package concurrent;

import java.util.concurrent.TimeoutException;

/** The failure of a future whose time ran out. */
public class FutureTimeoutException extends TimeoutException {
    public FutureTimeoutException(String message) {
        super(message);
    }
}
