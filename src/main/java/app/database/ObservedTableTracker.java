/*
 * Keeps, for n slots, a long version and an observed flag in parallel arrays of length n,
 * alongside two separate locks and a volatile pending flag.
 */
package app.database;

import java.util.concurrent.locks.ReentrantLock;

public final class ObservedTableTracker {
    /**
     * Because pending is volatile, a write to it is seen by other threads without holding either
     * lock.
     */
    public volatile boolean pending;
    public final long[] versions;
    public final boolean[] observed;
    public final ReentrantLock lock = new ReentrantLock();
    public final ReentrantLock syncLock = new ReentrantLock();

    public ObservedTableTracker(final int n) {
        this.versions = new long[n];
        this.observed = new boolean[n];
    }
}
