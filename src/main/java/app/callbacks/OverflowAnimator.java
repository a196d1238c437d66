/*
 * Drives the control overlay's timing and motion on the anchor view. Two value animators move the
 * overflow row horizontally through slide, showing it as the forward animation starts and hiding
 * it as the reverse one ends. scheduleAutoHide and cancelAutoHide manage one delayed hideControls
 * post on the anchor, which fades the anchor out and then removes it from layout. A
 * LayoutChangeListener of kind 1 is registered on the anchor at construction.
 */
package app.callbacks;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out and times the player controls: the overflow row slides in and out on its two buttons,
 * the controls hide themselves after a timeout without touches, and the layout turns compact when
 * the panel, header and footer do not fit in the anchor (LayoutChangeListener kind 1 decides).
 */
public final class OverflowAnimator {

    /** The controls' root, which hides after the timeout. */
    public final View anchor;
    /** The centre panel of buttons. */
    public final View panel;
    /** The header's title and its action buttons. */
    public final View title;
    public final View actions;
    /** The bottom bar. */
    public final View footer;
    /** Whether the compact layout is in use. */
    public boolean compact;
    /** Slides the overflow row in and out. */
    public final ValueAnimator showAnimator;
    public final ValueAnimator hideAnimator;
    /** How long the controls stay without a touch, in milliseconds. */
    public final long timeoutMs;

    /**
     * One Runnable instance, so removeCallbacks matches the one postDelayed queued. A new method
     * reference on each call would not equal it and would leave old posts pending.
     */
    private final Runnable hideControls = this::hideControls;

    public OverflowAnimator(View anchor, View panel, View title, View actions, View footer, View overflowRow,
            long timeoutMs) {
        this.anchor = anchor;
        this.panel = panel;
        this.title = title;
        this.actions = actions;
        this.footer = footer;
        this.timeoutMs = timeoutMs;
        // Registered once here, so each OverflowAnimator adds exactly one layout listener to its
        // anchor.
        anchor.addOnLayoutChangeListener(new LayoutChangeListener(this, 1));
        // Runs 0 to 1, moving the row from off the right edge into place.
        showAnimator = ValueAnimator.ofFloat(0f, 1f);
        showAnimator.addUpdateListener(a -> slide(overflowRow, (float) a.getAnimatedValue()));
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start, so the row is seen sliding in even if the hide
                // animation left it invisible.
                overflowRow.setVisibility(View.VISIBLE);
            }
        });
        // Runs 1 to 0, the reverse of the show animation.
        hideAnimator = ValueAnimator.ofFloat(1f, 0f);
        hideAnimator.addUpdateListener(a -> slide(overflowRow, (float) a.getAnimatedValue()));
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden only once the slide-out ends, so the row stays visible while it moves.
                overflowRow.setVisibility(View.INVISIBLE);
            }
        });
    }

    /** The view's width with its horizontal margins; 0 for no view. */
    public static int measureWidth(View view) {
        if (view == null) {
            return 0;
        }
        // For example, a 200 px view with 8 px left and 12 px right margins measures 220, and with
        // plain layout params just 200. Before layout, getWidth is 0.
        int width = view.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            width += margins.leftMargin + margins.rightMargin;
        }
        return width;
    }

    /** The controls hide once the timeout passes without another touch. */
    public void scheduleAutoHide() {
        anchor.removeCallbacks(hideControls);
        // Any running fade is cancelled and alpha restored, because a half-finished fade would
        // otherwise leave the controls dim or finish hiding them.
        anchor.animate().cancel();
        anchor.setVisibility(View.VISIBLE);
        anchor.setAlpha(1f);
        // Only one hide is pending at a time, because the earlier post was removed above.
        anchor.postDelayed(hideControls, timeoutMs);
    }

    /** The controls stay until asked again, as while the user scrubs or a menu is open. */
    public void cancelAutoHide() {
        anchor.removeCallbacks(hideControls);
        anchor.animate().cancel();
        // Visibility is left alone, so controls that are already gone stay gone; only
        // scheduleAutoHide brings them back.
        anchor.setAlpha(1f);
    }

    /** A touch on the controls starts the timeout again. */
    public void resetTimeout() {
        // Removes the pending hide and posts a fresh one, so each touch restarts the full timeout.
        scheduleAutoHide();
    }

    private void hideControls() {
        // Fades over 250 ms, then sets GONE. A scheduleAutoHide during the fade cancels it, so the
        // end action does not run and the controls stay.
        anchor.animate().alpha(0f).setDuration(250L).withEndAction(() -> anchor.setVisibility(View.GONE)).start();
    }

    /** At 0 the row sits off the anchor's right edge, at 1 in place. */
    private void slide(View row, float shown) {
        // For example, a 300 px row at shown 0.25 is shifted 225 px right, and at 1 it sits at 0.
        row.setTranslationX((1f - shown) * row.getWidth());
    }
}
