/* Stand-in for AndroidX ViewPager2: only the members the app calls. */
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemAdapter;

/**
 * Shows its adapter's items as pages, one pager-width each, in a horizontal RecyclerView that
 * creates and binds them; a horizontal swipe moves to the neighbouring page.
 */
public class ViewPager2 extends ViewGroup {

    /**
     * Told when a page becomes the current one.
     */
    public abstract static class OnPageChangeCallback {
        /**
         * Only onPageSelected exists here. AndroidX's callback also has onPageScrolled and
         * onPageScrollStateChanged, and this pager never reports scrolling or scroll states.
         */
        public void onPageSelected(int position) {
        }
    }

    /** Swipes faster than this (pixels per second) move a page even when short. */
    private static final int MIN_FLING_VELOCITY = 400;

    /** Holds and binds the pages. */
    private final RecyclerView recyclerView;

    /** Holds the pager's inner list as b, as AndroidX's layout manager does. */
    public static final class PageLayout {
        public final RecyclerView b;

        PageLayout(RecyclerView b) {
            this.b = b;
        }
    }

    /** The pager's layout, whose b is the list the pages are children of. */
    public PageLayout m;

    /** The page-change callbacks, kept in a composite callback as AndroidX does. */
    public static final class CompositeCallback {
        /** The registered callbacks, in registration order. */
        public final ArrayList<OnPageChangeCallback> b = new ArrayList<>();
    }

    /** The composite callback whose list b holds every registered callback. */
    public final CompositeCallback i = new CompositeCallback();

    private final ArrayList<OnPageChangeCallback> callbacks = i.b;

    private final Scroller scroller;

    private final int touchSlop;

    /** The current page (j). */
    public int j;

    private int offscreenPageLimit = -1;

    /** Whether a swipe moves between pages (x). */
    public boolean x = true;

    private VelocityTracker velocityTracker;

    private float downX;

    private float downY;

    private float lastX;

    private boolean dragging;

    /** Keeps the current item in range when the adapter's items change. */
    private final ItemAdapter.DataObserver observer = () -> {
        ItemAdapter adapter = getAdapter();
        int last = adapter == null ? 0 : Math.max(0, adapter.getItemCount() - 1);
        if (j > last) {
            setCurrentItem(last, false);
        }
    };

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        recyclerView = new RecyclerView(context);
        // The pager scrolls the list itself, page by page, so the list takes no scroll gestures.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        m = new PageLayout(recyclerView);
    }

    /** This pager lays its pages out side by side, so its orientation is always horizontal (0). */
    public int getOrientation() {
        return 0;
    }

    /**
     * Shows adapter's items as pages in place of the current adapter's, from the first page. The
     * adapter's item views must fill the pager.
     */
    public void setAdapter(ItemAdapter adapter) {
        ItemAdapter old = recyclerView.getAdapter();
        if (old != null) {
            old.notifier.unregisterObserver(observer);
        }
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.notifier.registerObserver(observer);
        }
        j = 0;
        recyclerView.scrollTo(0, 0);
    }

    public ItemAdapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public int getCurrentItem() {
        return j;
    }

    /**
     * Moves to page item with a scroll animation.
     */
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** setCurrentItem under its shortened name. */
    public void c(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        ItemAdapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        boolean changed = target != j;
        j = target;
        // Pages always run left to right; AndroidX's pager reverses them under a right-to-left
        // layout direction.
        int x = target * pageWidth();
        scroller.abortAnimation();
        if (smoothScroll && getWidth() > 0) {
            scroller.startScroll(recyclerView.getScrollX(), 0, x - recyclerView.getScrollX(), 0);
            postOnAnimation(settleStep);
        } else {
            recyclerView.scrollTo(x, 0);
        }
        if (changed) {
            // Calls the callbacks newest first; AndroidX calls them in the order they were
            // registered.
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                callbacks.get(i).onPageSelected(target);
            }
        }
    }

    /**
     * The number of pages to keep ready on each side of the current one. This pager binds every
     * page, so all of them are always ready.
     */
    public void setOffscreenPageLimit(int limit) {
        if (limit < 1 && limit != -1) {
            throw new IllegalArgumentException("Offscreen page limit must be OFFSCREEN_PAGE_LIMIT_DEFAULT or a number > 0");
        }
        // The limit is only stored and nothing here reads it; AndroidX uses it to keep that many
        // pages laid out on each side of the current one.
        offscreenPageLimit = limit;
    }

    /**
     * Whether a swipe moves between pages; setCurrentItem works either way.
     */
    public void setUserInputEnabled(boolean enabled) {
        x = enabled;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With wrap_content the pager still takes all the space it is offered, because
        // getDefaultSize gives the spec size for AT_MOST; AndroidX sizes itself from its inner
        // list plus padding.
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        recyclerView.measure(
                MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        recyclerView.layout(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + recyclerView.getMeasuredWidth(), getPaddingTop() + recyclerView.getMeasuredHeight());
        if (scroller.isFinished()) {
            recyclerView.scrollTo(j * pageWidth(), 0);
        }
    }

    /** Moves the list one animation frame on while the pager settles on a page. */
    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            if (!scroller.isFinished() && scroller.computeScrollOffset()) {
                recyclerView.scrollTo(scroller.getCurrX(), 0);
                postOnAnimation(this);
            }
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!x) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                dragging = !scroller.isFinished();
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                if (!dragging && dx > touchSlop && dx > dy) {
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
        ItemAdapter adapter = getAdapter();
        if (!x || adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    startDrag(event);
                }
                if (dragging) {
                    int max = (adapter.getItemCount() - 1) * pageWidth();
                    int x = Math.round(recyclerView.getScrollX() + lastX - event.getX());
                    recyclerView.scrollTo(Math.max(0, Math.min(x, max)), 0);
                    lastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int target = Math.round(recyclerView.getScrollX() / (float) Math.max(1, pageWidth()));
                    if (Math.abs(velocity) > MIN_FLING_VELOCITY) {
                        target = velocity < 0 ? j + 1 : j - 1;
                    }
                    endDrag();
                    setCurrentItem(target, true);
                } else {
                    endDrag();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                endDrag();
                if (wasDragging) {
                    setCurrentItem(j, true);
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent event) {
        dragging = true;
        lastX = event.getX();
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
