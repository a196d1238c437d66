/*
 * Reposts itself once to the manager's queue if the shared flag is still set, clearing the flag as
 * it does, and sets finished on the run after that. If the other holder of the flag cleared it
 * first, the first run finishes at once.
 */
package common;

import app.ui.chips.ChipSelectionManager;

import java.util.concurrent.atomic.AtomicBoolean;

import util.AnimationQueue;

/**
 * The hide step of the chip group's animation. The first frame is skipped: while the shared
 * flag is still set, the step clears it and runs again on the next pass of the queue.
 */
public final class HideAnimation implements Runnable {

    public final ChipSelectionManager manager;
    /** Shared with the task posted 1000 ms later. */
    public final AtomicBoolean initialFrameSkipped;
    public final boolean showing;
    public final boolean animated;
    public boolean finished;

    public HideAnimation(ChipSelectionManager manager, AtomicBoolean initialFrameSkipped, boolean showing, boolean animated) {
        this.manager = manager;
        this.initialFrameSkipped = initialFrameSkipped;
        this.showing = showing;
        this.animated = animated;
    }

    @Override
    public void run() {
        if (initialFrameSkipped.compareAndSet(true, false)) {
            ((AnimationQueue) manager.checkedIds).post(this);
            return;
        }
        finished = true;
    }
}
