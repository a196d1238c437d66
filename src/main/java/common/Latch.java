/*
 * Works as a one-shot gate: once release sets the flag it stays set, so later await calls return
 * at once, and the loop rechecks after spurious wakeups.
 */
package common;

/** A lock a thread waits on until another releases it. */
public class Latch {

    private boolean released;

    public synchronized void release() {
        released = true;
        notifyAll();
    }

    public synchronized void await() throws InterruptedException {
        while (!released) {
            wait();
        }
    }
}
