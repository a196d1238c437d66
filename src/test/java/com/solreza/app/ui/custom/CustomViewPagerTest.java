/*
 * Tests CustomViewPager, driven through an adapter of three text pages and a listener that records
 * selections. showPager attaches a 400-pixel-wide pager to a running activity and runs its first
 * layout; the tests then send touch events and run the main looper so settle scrolls finish. One
 * test checks that a leftward drag moves one page and reports the new page once; the other checks
 * that an exception from a listener while intercepting leaves onInterceptTouchEvent answering
 * false.
 */
package com.solreza.app.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import e6.a_2;
import e6.g_2;

/**
 * A CustomViewPager of three text pages, laid out 400 pixels wide in an activity.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomViewPagerTest {

    /** Pages that are plain text views. */
    static final class TextPages extends a_2 {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setText("page " + position);
            // Each page adds itself to the container and is returned as its own key, which
            // isViewFromObject matches by identity.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /** Records the pages selected; optionally fails on every scroll-state change. */
    static final class Recorder implements g_2 {
        final List<Integer> selected = new ArrayList<>();
        boolean failOnState;

        @Override
        public void a(float offset, int position) {
        }

        @Override
        public void b(int state) {
            // Thrown from b, which the failing test expects to run when a touch starts a drag.
            if (failOnState) {
                throw new IllegalStateException("listener failed");
            }
        }

        @Override
        public void c(int position) {
            // Appends every position passed to c, in order.
            selected.add(position);
        }
    }

    private CustomViewPager pager;

    private CustomViewPager showPager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new CustomViewPager(activity);
        pager.setAdapter(new TextPages());
        FrameLayout root = new FrameLayout(activity);
        root.addView(pager, new FrameLayout.LayoutParams(400, 300));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    private static MotionEvent event(long down, long time, int action, float x) {
        // Single-pointer events at a fixed y of 150, the middle of the 300-high pager; callers
        // keep one down time across a gesture so its events form one stream.
        return MotionEvent.obtain(down, time, action, x, 150, 0);
    }

    @Test
    public void aSwipeToTheLeftMovesToTheNextPage() {
        CustomViewPager pager = showPager();
        Recorder recorder = new Recorder();
        pager.addOnPageChangeListener(recorder);
        long down = SystemClock.uptimeMillis();
        long time = down;
        pager.dispatchTouchEvent(event(down, time, MotionEvent.ACTION_DOWN, 300));
        // Drags from 300 to 60 in 20-pixel steps 100 ms apart, a 240-pixel move left, more than
        // half of the 400-pixel page.
        for (float x = 280; x >= 60; x -= 20) {
            time += 100;
            pager.dispatchTouchEvent(event(down, time, MotionEvent.ACTION_MOVE, x));
        }
        pager.dispatchTouchEvent(event(down, time + 100, MotionEvent.ACTION_UP, 60));
        // One second of looper time lets the settle scroll finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        assertEquals(1, pager.getCurrentItem());
        assertEquals(List.of(1), recorder.selected);
        // Page 1 begins one page width, 400 pixels, to the right.
        assertEquals(400, pager.getScrollX());
    }

    @Test
    public void aFailureWhileInterceptingLeavesTheTouchToTheChildren() {
        CustomViewPager pager = showPager();
        // A smooth scroll to the last page is still running when the touch arrives; the listener
        // is added after it, so only the later state change fails.
        pager.setCurrentItem(2, true);
        Recorder recorder = new Recorder();
        recorder.failOnState = true;
        pager.addOnPageChangeListener(recorder);

        // A touch during the settle animation starts a drag, whose state change fails.
        long now = SystemClock.uptimeMillis();
        // The listener's exception does not reach the caller: the pager answers false, leaving the
        // touch to its children.
        assertFalse(pager.onInterceptTouchEvent(event(now, now, MotionEvent.ACTION_DOWN, 200)));
    }
}
