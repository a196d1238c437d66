/*
 * A follow-up posted after a layout pass of the overlay. Kind 2 asks the panel for a new layout;
 * any other kind applies the compact flag to the header and footer views.
 */
package app.callbacks;

import android.view.View;

/**
 * Runs after a layout pass of the player controls (posted by LayoutChangeListener kind 1): kind 1
 * shows or hides the header and footer when the compact mode flips, kind 2 lays the panel out
 * again after a width change.
 */
public final class OverflowTask implements Runnable {
    public final OverflowAnimator overflow;
    public final int kind;

    public OverflowTask(OverflowAnimator overflow, int kind) {
        this.overflow = overflow;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 2 skips the visibility step entirely, and a null panel makes it a no-op.
        if (kind == 2) {
            if (overflow.panel != null) overflow.panel.requestLayout();
            return;
        }
        // compact is read at run time, so the latest value wins even if it flipped after the post.
        // Null views are skipped.
        int visibility = overflow.compact ? View.GONE : View.VISIBLE;
        for (View view : new View[]{overflow.title, overflow.actions, overflow.footer}) {
            if (view != null) view.setVisibility(visibility);
        }
    }
}
