/*
 * Works as a one-shot latch. signal sets the flag and wakes every waiter; after that, await
 * returns at once, and the flag never resets.
 */
package common;

/** A one-shot signal: waiters block until signal() is called once. */
public class StringFormatter {

    private boolean signalled;

    public synchronized void signal() {
        signalled = true;
        notifyAll();
    }

    public synchronized void await() throws InterruptedException {
        // The loop rechecks the flag after each wake, so a spurious wakeup can't end the wait
        // early.
        while (!signalled) {
            wait();
        }
    }

    public synchronized boolean isSignalled() {
        return signalled;
    }
}
