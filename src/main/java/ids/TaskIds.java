/*
 * Shares one AtomicInteger, starting at zero, that threads can advance without locking; the class
 * has no instances.
 */
package ids;

import java.util.concurrent.atomic.AtomicInteger;

/** Hands out the ids of session tasks, one after another. */
public final class TaskIds {
    public static final AtomicInteger counter = new AtomicInteger();

    private TaskIds() {
    }
}
