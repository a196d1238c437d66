/*
 * A callback for after a list submit; run ignores kind and returns at once, so running it never
 * changes anything.
 */
package app.callbacks;

/**
 * The step a list adapter runs once a submitted list is on screen. Kind 0, the only kind the
 * search screen passes, holds nothing and has nothing left to do: the new list is already shown.
 */
public final class SubmitAction implements Runnable {

    /** Which step runs; only 0 is used. */
    public final int kind;

    public SubmitAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
