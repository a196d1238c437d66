/*
 * Behavior for a FloatingActionButton in a CoordinatorLayout that reacts only to vertical nested
 * scrolls. After the base handling, the sign of the vertical distance consumed and the button's
 * current visibility pick one of two calls on the button. A button tagged "top" gets the opposite
 * call from every other button for the same direction. Each call is made only when the visibility
 * shows the button in the matching state, so repeated scroll events in one direction do not repeat
 * it.
 */
package com.solreza.app.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.holder.WrapperHolder;

@SuppressWarnings("unused")
public class CustomFabBehavior extends FloatingActionButton.Behavior {

    @SuppressWarnings("unused")
    public CustomFabBehavior() {
        super();
    }

    @SuppressWarnings("unused")
    public CustomFabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean t(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, int axes, int type) {
        // Only SCROLL_AXIS_VERTICAL yields true; horizontal or combined axes yield false.
        return (axes == ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout,
                                     FloatingActionButton child,
                                     View target, int dxConsumed,
                                     int dyConsumed,
                                     int dxUnconsumed,
                                     int dyUnconsumed,
                                     int type,
                                     int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // Buttons tagged "top" appear on downward scroll; all others hide on it
        if ("top".equals(child.getTag())) {
            // Positive dyConsumed is the downward case and negative the upward case; zero matches
            // neither branch, and neither does a GONE button.
            if (dyConsumed > 0 && child.getVisibility() == View.INVISIBLE) {
                child.f(true);
            } else if (dyConsumed < 0 && child.getVisibility() == View.VISIBLE) {
                child.d(new WrapperHolder(child, 20), true);
            }
        } else {
            if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
                child.d(new WrapperHolder(child, 20), true);
            } else if (dyConsumed < 0 && child.getVisibility() == View.INVISIBLE) {
                child.f(true);
            }
        }
    }
}
