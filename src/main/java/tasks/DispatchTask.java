/*
 * Stores a target, a payload and a kind; when run, it sets the payload, an AtomicBoolean, to
 * false.
 */
package tasks;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A task posted for later, its role picked by kind. The app makes only kind 28: the 1000 ms
 * timeout of a chip group's hide animation (target the ChipSelectionManager, payload the flag it
 * shares with HideAnimation), which clears the flag so the hide step no longer waits a frame.
 */
public final class DispatchTask implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    public DispatchTask(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    /**
     * run ignores target and kind; a payload of any other type throws ClassCastException.
     */
    @Override
    public void run() {
        ((AtomicBoolean) payload).set(false);
    }
}
