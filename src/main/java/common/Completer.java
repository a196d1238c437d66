/*
 * Starts at the given count, and each finish lowers it until zero, where waiters in await wake;
 * extra finish calls are ignored. With a count of 0, isDone is true and await returns at once.
 */
package common;

/** Counts down to done: finish() marks one piece finished and wakes waiters when all are. */
public class Completer {

    private int remaining;

    public Completer(int pieces) {
        this.remaining = pieces;
    }

    public synchronized void finish() {
        if (remaining > 0 && --remaining == 0) {
            notifyAll();
        }
    }

    public synchronized boolean isDone() {
        return remaining == 0;
    }

    public synchronized void await() throws InterruptedException {
        while (remaining > 0) {
            wait();
        }
    }
}
