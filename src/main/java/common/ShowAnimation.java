/*
 * Holds a chip manager and its show and animate flags as one queued step. Running it only sets
 * finished, so the manager and flags are data for whatever code reads the step after it ran.
 */
package common;

import app.ui.chips.ChipSelectionManager;

/** The show step of the chip group's expand animation, run on the manager's animation queue. */
public final class ShowAnimation implements Runnable {

    public final ChipSelectionManager manager;
    public final boolean showing;
    public final boolean animated;
    /** Set once the step has run. */
    public boolean finished;

    public ShowAnimation(ChipSelectionManager manager, boolean showing, boolean animated) {
        this.manager = manager;
        this.showing = showing;
        this.animated = animated;
    }

    @Override
    public void run() {
        // This is run's only effect, and it stays true if the step runs again.
        finished = true;
    }
}
