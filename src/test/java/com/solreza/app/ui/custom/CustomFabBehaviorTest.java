/*
 * Places two floating action buttons that use CustomFabBehavior next to a view with nested
 * scrolling in one CoordinatorLayout. It scrolls that view down and then up and checks each
 * button's visibility after every scroll. The CoordinatorLayout receives the view's nested scroll
 * events and passes them to each child's behavior, so a plain View is enough and no real list is
 * needed.
 */
package com.solreza.app.ui.custom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Buttons under CustomFabBehavior in a CoordinatorLayout, moved by the nested scrolls of a
 * scrolling sibling: a plain button hides on a scroll down and comes back on a scroll up, and a
 * button tagged "top" does the opposite.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomFabBehaviorTest {

    /**
     * Each button is 100×100 with its own behavior instance; the tag separates a top button
     * ("top") from a plain one (null).
     */
    private static FloatingActionButton addButton(CoordinatorLayout parent, Object tag, int visibility) {
        FloatingActionButton button = new FloatingActionButton(parent.getContext());
        button.setTag(tag);
        button.setVisibility(visibility);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(100, 100);
        params.setBehavior(new CustomFabBehavior());
        parent.addView(button, params);
        return button;
    }

    /**
     * A complete nested scroll: start on the vertical axis, one unconsumed scroll of dy pixels,
     * then stop; a positive dy is a scroll down.
     */
    private static void scroll(View list, int dy) {
        list.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        list.dispatchNestedScroll(0, dy, 0, 0, null);
        list.stopNestedScroll();
    }

    @Test
    public void scrollDownHidesThePlainButtonAndShowsTheTopButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout root = new CoordinatorLayout(activity);
        View list = new View(activity);
        // Without this, startNestedScroll finds no nested-scrolling parent and the dispatched
        // scroll reaches no behavior.
        list.setNestedScrollingEnabled(true);
        root.addView(list);
        FloatingActionButton filter = addButton(root, null, View.VISIBLE);
        // The top button starts invisible and the plain one visible, so each scroll has to flip
        // both.
        FloatingActionButton top = addButton(root, "top", View.INVISIBLE);
        activity.setContentView(root);

        scroll(list, 40);
        assertEquals(View.INVISIBLE, filter.getVisibility());
        assertEquals(View.VISIBLE, top.getVisibility());

        scroll(list, -40);
        assertEquals(View.VISIBLE, filter.getVisibility());
        assertEquals(View.INVISIBLE, top.getVisibility());
    }
}
