/* Stand-in for Material Components' FloatingActionButton: a framework ImageButton with only the members the app calls. */
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A round action button floating over the content.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * show under its shortened name: makes the button visible, fading it in when animate is set.
     */
    public void f(boolean animate) {
        if (getVisibility() == VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(150).start();
        }
    }

    /**
     * hide under its shortened name: takes the button off the screen (GONE when the user asked for
     * it, else INVISIBLE), then tells the listener.
     */
    public void d(OnVisibilityChangedListener listener, boolean fromUser) {
        // Nothing is animated, and the listener is told at once, whereas Material's button
        // animates out first.
        setVisibility(fromUser ? GONE : INVISIBLE);
        if (listener != null) {
            listener.onHidden(this);
        }
    }

    /** Told when a show or hide has finished. */
    public interface OnVisibilityChangedListener {
        void onHidden(FloatingActionButton fab);
    }

    /** The default behavior of a button in a CoordinatorLayout. */
    public static class Behavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

        /**
         * Empty: unlike Material's behaviour, it moves the button out of nothing's way.
         */
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
