/*
 * Tests CustomRecyclerView with a linear layout manager and a text adapter that counts the holders
 * it creates, measuring the list by hand or inside an activity under Robolectric. The tests check
 * that rows are bound and then rebound in place, that height is capped by setMaxHeight and then
 * raised by setMinHeight, and that the list asks its parent not to intercept touches until a move
 * turns mostly horizontal. They also check that a two-pointer event is not consumed, and that h0
 * scrolls a row into view and focuses it after a short delay.
 */
package com.solreza.app.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapter.ItemHolder;
import app.ui.binding.DualTextBinding;

import com.google.android.material.textview.MaterialTextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import recycler.BaseViewHolder;
import recycler.ItemAdapter;

/**
 * A CustomRecyclerView showing text rows through the app's ItemHolder and DualTextBinding.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomRecyclerViewTest {

    /** Rows of one text each, rowHeight pixels high; counts the holders it creates. */
    static final class TextAdapter extends ItemAdapter {
        /**
         * Copied into a mutable list that the tests edit in place before calling
         * notifyItemChanged.
         */
        final List<String> items;
        final int rowHeight;
        /**
         * Incremented on every onCreateViewHolder call, so a test can tell a rebind into an
         * existing holder from a newly made one.
         */
        int created;

        TextAdapter(List<String> items, int rowHeight) {
            this.items = new ArrayList<>(items);
            this.rowHeight = rowHeight;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            created++;
            MaterialTextView text = new MaterialTextView(parent.getContext());
            // Rows must be focusable, or the scroll test could never see a row take focus.
            text.setFocusable(true);
            // A fixed row height makes positions predictable: row i starts at i * rowHeight.
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            // The same view fills both text slots of the binding, so the text set in
            // onBindViewHolder shows on the row view that textAt reads.
            return new ItemHolder(new DualTextBinding(text, text, 0));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ((ItemHolder) holder).binding.secondaryText.setText(items.get(position));
        }
    }

    private static List<String> rows(int count) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add("row " + i);
        }
        return rows;
    }

    /**
     * Width is exact while height is AT_MOST, so the list picks its own height up to maxHeight;
     * layout then gives it exactly what it measured.
     */
    private static void layout(View view, int width, int maxHeight) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static String textAt(ViewGroup list, int index) {
        // Works because each row's child is the MaterialTextView made in onCreateViewHolder.
        return ((MaterialTextView) list.getChildAt(index)).getText().toString();
    }

    @Test
    public void eachItemIsBoundIntoAHolderAndRebindsInPlaceOnChange() {
        Context context = RuntimeEnvironment.getApplication();
        CustomRecyclerView list = new CustomRecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        TextAdapter adapter = new TextAdapter(Arrays.asList("a", "b", "c"), 50);
        list.setAdapter(adapter);
        layout(list, 400, 1000);

        // Three rows of 50 fit inside the 1000 allowed, so all are laid out and the list wraps to
        // 3 * 50 = 150, with the third row at top 2 * 50 = 100.
        assertEquals(3, list.getChildCount());
        assertEquals("a", textAt(list, 0));
        assertEquals("c", textAt(list, 2));
        assertEquals(150, list.getMeasuredHeight());
        assertEquals(100, list.getChildAt(2).getTop());
        View second = list.getChildAt(1);

        // The backing list is edited first, then one position is signalled; after a new layout the
        // same child view shows "B" and the creation count stays at 3.
        adapter.items.set(1, "B");
        adapter.notifyItemChanged(1);
        layout(list, 400, 1000);

        assertEquals("B", textAt(list, 1));
        assertSame(second, list.getChildAt(1));
        assertEquals(3, adapter.created);
    }

    @Test
    public void maxHeightIsAppliedBeforeMinHeightSoTheMinimumWins() {
        Context context = RuntimeEnvironment.getApplication();
        CustomRecyclerView list = new CustomRecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Five rows of 100 want 500 pixels.
        list.setAdapter(new TextAdapter(rows(5), 100));

        list.setMaxHeight(300);
        layout(list, 400, 1000);
        // The 500 wanted is capped to 300 by setMaxHeight, although the spec allows 1000.
        assertEquals(300, list.getMeasuredHeight());

        // A minimum of 400 above the 300 maximum; a result of 400 shows the minimum is applied
        // last, and requestLayout makes the next measure use the new bound.
        list.setMinHeight(400);
        list.requestLayout();
        layout(list, 400, 1000);
        assertEquals(400, list.getMeasuredHeight());
    }

    /** Records the last request of a child to block or allow this parent's intercepting. */
    static final class RecordingParent extends FrameLayout {
        /**
         * Null until the first request, so the assertions tell "never asked" apart from false.
         */
        Boolean disallow;

        RecordingParent(Context context) {
            super(context);
        }

        @Override
        public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            disallow = disallowIntercept;
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at (x, y), with down time and event time both now and no meta
        // state.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void aMainlyHorizontalSwipeIsHandedBackToTheParent() {
        Context context = RuntimeEnvironment.getApplication();
        RecordingParent parent = new RecordingParent(context);
        CustomRecyclerView list = new CustomRecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new TextAdapter(rows(20), 100));
        // A 300-high list holding 20 rows of 100 has content to scroll vertically.
        parent.addView(list, new FrameLayout.LayoutParams(400, 300));
        layout(parent, 400, 300);

        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200, 150));
        // On touch down the list at once asks the parent not to intercept.
        assertEquals(Boolean.TRUE, parent.disallow);

        float slop = list.touchSlop;
        list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 200 + slop / 2, 150 + 2 * slop));
        // Half a slop across and two slops down: the vertical part dominates, so the request stays
        // in force.
        assertEquals(Boolean.TRUE, parent.disallow);

        list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 200 + 3 * slop, 150 + slop));
        // Three slops across against one down: the horizontal part dominates and the list releases
        // the parent, which records false.
        assertEquals(Boolean.FALSE, parent.disallow);
    }

    @Test
    public void aSecondPointerIsDroppedBeforeTheList() {
        Context context = RuntimeEnvironment.getApplication();
        CustomRecyclerView list = new CustomRecyclerView(context);
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Pointer ids must differ, so the second pointer gets id 1; both pointers sit at the
        // origin.
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // Two pointers, meta and button state 0, precision 1 on each axis, and device, edge flags,
        // source and flags all 0.
        MotionEvent twoFingers = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2, properties, coords,
                0, 0, 1f, 1f, 0, 0, 0, 0);

        // False: the event is not consumed by the list.
        assertFalse(list.dispatchTouchEvent(twoFingers));
    }

    @Test
    public void scrollingToAPositionShowsItsRowAndFocusesItShortlyAfter() {
        // A running activity attaches the list to a window, so layout, focus and delayed
        // main-looper tasks all run.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomRecyclerView list = new CustomRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new TextAdapter(rows(20), 100));
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(400, 300));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        list.h0(10);
        shadowOf(Looper.getMainLooper()).idle();
        // After the scroll the list reports 10 rows * 100 = 1000 pixels of scroll, and child 10
        // holds that row.
        assertEquals(1000, list.getScrollY());
        View row = list.getChildAt(10);
        assertEquals("row 10", ((MaterialTextView) row).getText().toString());
        // Focus does not arrive together with the scroll.
        assertFalse(row.isFocused());

        // Advancing the main-looper clock by 50 ms runs the delayed focus request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(row.isFocused());
    }
}
