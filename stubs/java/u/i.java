/* Stand-in for AndroidX Concurrent's AbstractResolvableFuture under its shortened name: only the members the app calls. */
package u;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A future that is resolved once: its value goes from null to the result by compare-and-set,
 * and {@link #b} then wakes the threads that wait for it.
 */
public abstract class i {

    /** The value that stands for a null result, so that a resolved future never holds null. */
    public static final Object m = new Object();

    /** Sets a future's value by compare-and-set. */
    public static final AtomicHelper l = new AtomicHelper();

    /** The result, {@link #m} for null, a {@link Failure} for an exception; null while pending. */
    public volatile Object value;

    /** Wakes the threads waiting for the future, once its value is set. */
    public static void b(i future) {
        synchronized (future) {
            // Only waiting threads are woken here, while AndroidX's completion also runs the
            // future's listeners.
            future.notifyAll();
        }
    }

    /** Changes a future's value from {@code expect} to {@code update}, if it still holds {@code expect}. */
    public static final class AtomicHelper {
        private static final AtomicReferenceFieldUpdater<i, Object> VALUE =
                AtomicReferenceFieldUpdater.newUpdater(i.class, Object.class, "value");

        public boolean h(i future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }

    /** The value of a future that ended with an exception. */
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
