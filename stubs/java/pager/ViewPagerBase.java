/* Stand-in for AndroidX ViewPager, under the name the shortened build gives it: only the members the app calls. */
package pager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;

import e6.a_2;
import e6.g_2;

/**
 * Shows its adapter's pages side by side, one pager-width each, and the current one in view. The
 * pages next to the current one are kept ready; a horizontal swipe moves to the neighbouring page.
 */
public class ViewPagerBase extends android.view.ViewGroup {

    /** A page the adapter made: its object and position. */
    private static final class Page {
        final Object object;
        int position;

        Page(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

    /** Swipes faster than this (pixels per second) move a page even when short. */
    private static final int MIN_FLING_VELOCITY = 400;

    private a_2 adapter;

    private int currentItem;

    private final ArrayList<Page> pages = new ArrayList<>();

    private final ArrayList<g_2> listeners = new ArrayList<>();

    private int scrollState = SCROLL_STATE_IDLE;

    private final Scroller scroller;

    private final int touchSlop;

    private VelocityTracker velocityTracker;

    private float downX;

    private float lastX;

    private float downY;

    private boolean dragging;

    /** Set as the adapter's pager observer: a data change rebuilds the pages. */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPagerBase(Context context) {
        this(context, null);
    }

    public ViewPagerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    /**
     * Shows adapter's pages in place of the current adapter's, starting at the first page.
     */
    public void setAdapter(a_2 adapter) {
        if (this.adapter != null) {
            synchronized (this.adapter) {
                this.adapter.b = null;
            }
            destroyPages();
        }
        this.adapter = adapter;
        currentItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            synchronized (adapter) {
                adapter.b = observer;
            }
            refreshPages();
        }
        requestLayout();
    }

    public a_2 getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to page item with a scroll animation once the pager is laid out.
     */
    public void setCurrentItem(int item) {
        setCurrentItem(item, getWidth() > 0);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = target != currentItem;
        currentItem = target;
        refreshPages();
        int x = target * pageWidth();
        if (smoothScroll && getWidth() > 0) {
            scroller.abortAnimation();
            scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
            setScrollState(SCROLL_STATE_SETTLING);
            postOnAnimation(settleStep);
        } else {
            scrollTo(x, 0);
        }
        if (changed) {
            // Listeners hear of a new page last-added first, unlike ViewPager, which calls its
            // page-change listeners in the order they were added; the same reverse order holds for
            // scroll-state changes and scroll reports.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).c(target);
            }
        }
    }

    public void addOnPageChangeListener(g_2 listener) {
        listeners.add(listener);
    }

    /**
     * Records the scroll state (0 idle, 1 dragging, 2 settling) and tells the listeners of a
     * change.
     */
    public void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).b(state);
        }
    }

    /**
     * Makes the pages next to the current one (and it) and drops the others.
     */
    public void refreshPages() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // Exactly one page is kept on each side of the current one, with no setting to change it,
        // unlike ViewPager's setOffscreenPageLimit, which only defaults to one.
        int first = Math.max(0, currentItem - 1);
        int last = Math.min(count - 1, currentItem + 1);
        adapter.startUpdate(this);
        for (int i = pages.size() - 1; i >= 0; i--) {
            Page page = pages.get(i);
            if (page.position < first || page.position > last) {
                pages.remove(i);
                adapter.destroyItem(this, page.position, page.object);
            }
        }
        for (int position = first; position <= last; position++) {
            if (pageAt(position) == null) {
                pages.add(new Page(adapter.instantiateItem(this, position), position));
            }
        }
        Page current = pageAt(currentItem);
        if (current != null) {
            adapter.setPrimaryItem(this, currentItem, current.object);
        }
        adapter.finishUpdate(this);
        requestLayout();
    }

    private Page pageAt(int position) {
        for (Page page : pages) {
            if (page.position == position) {
                return page;
            }
        }
        return null;
    }

    private Page pageOf(View child) {
        for (Page page : pages) {
            if (adapter.isViewFromObject(child, page.object)) {
                return page;
            }
        }
        return null;
    }

    private void destroyPages() {
        adapter.startUpdate(this);
        for (Page page : pages) {
            adapter.destroyItem(this, page.position, page.object);
        }
        pages.clear();
        adapter.finishUpdate(this);
    }

    /** The adapter's pages changed: every page is made again around the current item. */
    private void dataSetChanged() {
        // Every page is destroyed and made again, unlike ViewPager, which asks the adapter's
        // getItemPosition for each page and keeps those that did not move.
        destroyPages();
        int count = adapter.getCount();
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        refreshPages();
        scrollTo(currentItem * pageWidth(), 0);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Page page = adapter == null ? null : pageOf(child);
            if (page == null) {
                continue;
            }
            // Each page is one full pager-width with no gap, unlike ViewPager, which sizes pages
            // by the adapter's getPageWidth and puts the page margin between them.
            int left = getPaddingLeft() + page.position * width;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (scroller.isFinished()) {
            scrollTo(currentItem * width, 0);
        }
    }

    /** Moves the scroll one animation frame on while the pager settles on a page. */
    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            if (!scroller.isFinished() && scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                reportScroll();
                postOnAnimation(this);
                return;
            }
            if (scrollState == SCROLL_STATE_SETTLING) {
                setScrollState(SCROLL_STATE_IDLE);
                refreshPages();
            }
        }
    };

    private void reportScroll() {
        int width = pageWidth();
        if (width <= 0) {
            return;
        }
        int position = getScrollX() / width;
        float offset = (getScrollX() - position * width) / (float) width;
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).a(offset, position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                dragging = scrollState == SCROLL_STATE_SETTLING;
                if (dragging) {
                    scroller.abortAnimation();
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                // Unlike ViewPager, a child that can itself scroll horizontally gets no chance to
                // keep the gesture; past the slop the pager always takes it.
                if (!dragging && dx > touchSlop && dx * 0.5f > dy) {
                    startDrag(event);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the event's first pointer is followed; ViewPager tracks an active pointer
                // id and hands over to another pointer when that one lifts.
                downX = lastX = event.getX();
                downY = event.getY();
                scroller.abortAnimation();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    startDrag(event);
                }
                if (dragging) {
                    int max = (adapter.getCount() - 1) * pageWidth();
                    int x = Math.round(getScrollX() + lastX - event.getX());
                    scrollTo(Math.max(0, Math.min(x, max)), 0);
                    lastX = event.getX();
                    reportScroll();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int width = Math.max(1, pageWidth());
                    int target = Math.round(getScrollX() / (float) width);
                    if (Math.abs(velocity) > MIN_FLING_VELOCITY) {
                        target = velocity < 0 ? currentItem + 1 : currentItem - 1;
                    }
                    endDrag();
                    setCurrentItem(target, true);
                    if (scroller.isFinished()) {
                        setScrollState(SCROLL_STATE_IDLE);
                    }
                } else {
                    endDrag();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    endDrag();
                    setCurrentItem(currentItem, true);
                } else {
                    endDrag();
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent event) {
        dragging = true;
        lastX = event.getX();
        setScrollState(SCROLL_STATE_DRAGGING);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
