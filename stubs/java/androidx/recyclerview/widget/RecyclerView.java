/* Stand-in for AndroidX RecyclerView: only the members the app calls. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.IdentityHashMap;

import i5.a1_2;
import i5.c1_2;
import recycler.BaseViewHolder;
import recycler.ItemAdapter;

/**
 * A scrolling list. It asks its adapter for a holder per item, binds each item into its holder,
 * shows the holders' item views as its children, placed by its layout manager, and binds again
 * whenever the adapter reports a change. Every item is bound, not only the visible ones, and a
 * holder is reused for the same view type on the next rebind.
 */
public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    /**
     * Animates item changes in the real library; this list never animates, so it only keeps the
     * one it is given.
     */
    /** Told when the list scrolls, and when it starts or stops moving. */
    public abstract static class OnScrollListener {
        /** {@code newState}: 0 idle, 1 dragged by the user, 2 settling after a fling or a smooth scroll. */
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ItemAnimator {
    }

    private ItemAdapter adapter;

    private a_2 layoutManager;

    private ItemAnimator itemAnimator;

    private boolean hasFixedSize;

    /** The holders of the bound items, in adapter order; their item views are the children. */
    private final ArrayList<BaseViewHolder> holders = new ArrayList<>();

    private final ArrayList<a1_2> decorations = new ArrayList<>();

    /** Space each decoration asks for around each item view, summed. */
    private final IdentityHashMap<View, Rect> insets = new IdentityHashMap<>();

    /** Set when the adapter changed and the items must be bound again. */
    private boolean itemsStale;

    /** How far the items reach along the scroll axis, from the last layout. */
    private int contentExtent;

    /** A position to scroll to once the items are laid out, or -1. */
    private int pendingScrollPosition = -1;

    private final OverScroller scroller;

    private final int touchSlop;

    private final int maxFlingVelocity;

    private VelocityTracker velocityTracker;

    private float lastMotion;

    private boolean dragging;

    private final ItemAdapter.DataObserver observer = () -> {
        itemsStale = true;
        requestLayout();
        invalidate();
    };

    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    /** 0 idle, 1 dragging, 2 settling. */
    private int scrollState;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new OverScroller(context);
        setWillNotDraw(false);
        if (attrs != null) {
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, com.solreza.app.R.styleable.RecyclerView);
            String manager = a.getString(com.solreza.app.R.styleable.RecyclerView_layoutManager);
            if (manager != null) {
                // Only a name ending in GridLayoutManager is told apart, and every other name
                // gives a LinearLayoutManager; the library instead builds whatever class is named
                // by reflection and also reads reverseLayout and stackFromEnd, which are ignored
                // here.
                setLayoutManager(manager.endsWith("GridLayoutManager")
                        ? new GridLayoutManager(context, Math.max(1, a.getInt(com.solreza.app.R.styleable.RecyclerView_spanCount, 1)))
                        : new LinearLayoutManager(context, a.getInt(com.solreza.app.R.styleable.RecyclerView_android_orientation, LinearLayoutManager.VERTICAL), false));
            }
            a.recycle();
        }
    }

    /**
     * Shows adapter's items in place of the current adapter's; null empties the list.
     */
    public void setAdapter(ItemAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.notifier.unregisterObserver(observer);
        }
        clearHolders();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.notifier.registerObserver(observer);
        }
        itemsStale = true;
        requestLayout();
    }

    public ItemAdapter getAdapter() {
        return adapter;
    }

    /**
     * Sets what places the items; without one the list lays out nothing.
     */
    public void setLayoutManager(a_2 layoutManager) {
        if (this.layoutManager != null) {
            this.layoutManager.recyclerView = null;
        }
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            if (layoutManager.recyclerView != null) {
                throw new IllegalArgumentException("LayoutManager " + layoutManager
                        + " is already attached to a RecyclerView: " + layoutManager.recyclerView);
            }
            layoutManager.recyclerView = this;
        }
        scrollTo(0, 0);
        requestLayout();
    }

    public a_2 getLayoutManager() {
        return layoutManager;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // The flag is only stored and changes nothing in this stub, while the library uses it to
        // skip a full re-layout when item changes keep the list's size.
        this.hasFixedSize = hasFixedSize;
    }

    /**
     * Null until setItemAnimator is called, unlike the library, where a new RecyclerView starts
     * with a DefaultItemAnimator.
     */
    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void setItemAnimator(ItemAnimator animator) {
        this.itemAnimator = animator;
    }

    public void addItemDecoration(a1_2 decoration) {
        // Unlike the library, adding a decoration does not mark the items stale, so its spacing
        // reaches the items only at the next rebind after an adapter change, and the stub never
        // lets decorations draw.
        decorations.add(decoration);
        requestLayout();
    }

    /**
     * addItemDecoration under its shortened name.
     */
    public void h(a1_2 decoration) {
        addItemDecoration(decoration);
    }

    /**
     * Scrolls at once so the item at position starts at the top (or left) edge, or as close to it
     * as the list can scroll. Before the items are laid out, the scroll waits for the layout.
     */
    public void scrollToPosition(int position) {
        // The library's linear manager scrolls only as far as needed to make the item visible;
        // this stub always aligns the item's row to the start edge.
        scroller.abortAnimation();
        int offset = layoutManager == null || isLayoutRequested() ? -1 : layoutManager.offsetOf(this, position);
        if (offset < 0) {
            pendingScrollPosition = position;
            requestLayout();
            return;
        }
        pendingScrollPosition = -1;
        scrollAlongAxis(offset - currentScroll());
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** The adapter position of the holder's item, or -1 (getChildAdapterPosition). */
    public int K(BaseViewHolder holder) {
        return holders.contains(holder) ? holder.position() : -1;
    }

    /** addOnScrollListener under its shortened name. */
    public void i(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    /** The holder showing {@code child}, an item view of a RecyclerView (getChildViewHolder). */
    public static BaseViewHolder N(View child) {
        RecyclerView parent = (RecyclerView) child.getParent();
        for (BaseViewHolder holder : parent.holders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    private void setScrollState(int state) {
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    /**
     * scrollToPosition under its shortened name.
     */
    public void h0(int position) {
        scrollToPosition(position);
    }

    /**
     * Scrolls with an animation so the item at position starts at the top (or left) edge, or as
     * close to it as the list can scroll.
     */
    public void smoothScrollToPosition(int position) {
        int offset = layoutManager == null ? -1 : layoutManager.offsetOf(this, position);
        if (offset < 0) {
            scrollToPosition(position);
            return;
        }
        int target = clampScroll(offset);
        int from = currentScroll();
        scroller.abortAnimation();
        if (vertical()) {
            scroller.startScroll(getScrollX(), from, 0, target - from);
        } else {
            scroller.startScroll(from, getScrollY(), target - from, 0);
        }
        setScrollState(2);
        postOnAnimation(scrollStep);
    }

    /**
     * smoothScrollToPosition under its shortened name.
     */
    public void k0(int position) {
        smoothScrollToPosition(position);
    }

    /**
     * Returns the adapter position of the item that child shows, or -1 if child is not one of
     * this list's item views.
     */
    int positionOf(View child) {
        for (BaseViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder.getPosition();
            }
        }
        return -1;
    }

    /**
     * Returns the space the decorations leave around child.
     */
    public Rect itemInsets(View child) {
        Rect rect = insets.get(child);
        return rect == null ? new Rect() : rect;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        bindItems();
        if (layoutManager == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        int[] content = layoutManager.measureItems(this, widthSpec, heightSpec);
        setMeasuredDimension(
                resolveSize(content[0] + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(content[1] + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (itemsStale) {
            bindItems();
            if (layoutManager != null) {
                layoutManager.measureItems(this,
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        if (layoutManager == null) {
            contentExtent = 0;
            return;
        }
        layoutManager.o = height;
        contentExtent = layoutManager.layoutItems(this, width, height);
        if (pendingScrollPosition >= 0) {
            int offset = layoutManager.offsetOf(this, pendingScrollPosition);
            pendingScrollPosition = -1;
            if (offset >= 0) {
                scrollAlongAxis(offset - currentScroll());
                return;
            }
        }
        scrollAlongAxis(0);
    }

    /**
     * Binds every adapter item into a holder: a holder of the same view type is reused where the
     * list has one, else the adapter creates one; holders left over are recycled.
     */
    private void bindItems() {
        if (!itemsStale) {
            return;
        }
        itemsStale = false;
        ArrayList<BaseViewHolder> unused = new ArrayList<>(holders);
        holders.clear();
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int viewType = adapter.getItemViewType(position);
            BaseViewHolder holder = null;
            for (int i = 0; i < unused.size(); i++) {
                if (unused.get(i).getItemViewType() == viewType) {
                    holder = unused.remove(i);
                    break;
                }
            }
            if (holder == null) {
                holder = adapter.createViewHolder(this, viewType);
            }
            adapter.bindViewHolder(holder, position);
            holder.bindingAdapter = adapter;
            holder.ownerRecyclerView = this;
            holders.add(holder);
            View view = holder.itemView;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            } else if (!checkLayoutParams(lp)) {
                lp = generateLayoutParams(lp);
            }
            addViewInLayout(view, -1, lp, true);
        }
        if (adapter != null) {
            for (BaseViewHolder holder : unused) {
                adapter.recycleViewHolder(holder);
            }
        }
        insets.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect sum = new Rect();
            Rect one = new Rect();
            for (a1_2 decoration : decorations) {
                one.setEmpty();
                decoration.a(one, child, this);
                sum.left += one.left;
                sum.top += one.top;
                sum.right += one.right;
                sum.bottom += one.bottom;
            }
            insets.put(child, sum);
        }
    }

    private void clearHolders() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (BaseViewHolder holder : holders) {
                adapter.recycleViewHolder(holder);
            }
        }
        holders.clear();
        insets.clear();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Always wrap-content params here, whereas the library asks its layout manager and throws
        // IllegalStateException when none is set.
        return new c1_2(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new c1_2(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new c1_2((MarginLayoutParams) p) : new c1_2(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof c1_2;
    }

    // Scrolling: the items are laid out once and the list scrolls by its own scroll offset.

    private boolean vertical() {
        // Unlike the library, which moves its children and ignores scrollTo, this stub scrolls
        // through the view's own scroll offset, so getScrollX and getScrollY hold the list's
        // position.
        return layoutManager == null || layoutManager.canScrollVertically();
    }

    private boolean canScroll() {
        return layoutManager != null && (layoutManager.canScrollVertically() || layoutManager.canScrollHorizontally());
    }

    private int currentScroll() {
        return vertical() ? getScrollY() : getScrollX();
    }

    private int maxScroll() {
        int viewport = vertical()
                ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, contentExtent - viewport);
    }

    private int clampScroll(int value) {
        return Math.max(0, Math.min(value, maxScroll()));
    }

    /** Moves the scroll offset by delta along the scroll axis, kept within the content. */
    private void scrollAlongAxis(int delta) {
        if (!canScroll()) {
            return;
        }
        int target = clampScroll(currentScroll() + delta);
        if (vertical()) {
            scrollTo(0, target);
        } else {
            scrollTo(target, 0);
        }
    }

    /** Moves the scroll one animation frame on during a smooth scroll or a fling. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                if (vertical()) {
                    scrollTo(0, clampScroll(scroller.getCurrY()));
                } else {
                    scrollTo(clampScroll(scroller.getCurrX()), 0);
                }
                postOnAnimation(this);
            } else {
                setScrollState(0);
            }
        }
    };

    @Override
    protected int computeVerticalScrollRange() {
        return vertical() ? contentExtent : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return vertical() ? getScrollY() : 0;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return vertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : super.computeVerticalScrollExtent();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return vertical() ? super.computeHorizontalScrollRange() : contentExtent;
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return vertical() ? 0 : getScrollX();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return vertical() ? super.computeHorizontalScrollExtent() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private float axisPosition(MotionEvent event) {
        return vertical() ? event.getY() : event.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canScroll()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotion = axisPosition(event);
                dragging = !scroller.isFinished();
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(axisPosition(event) - lastMotion) > touchSlop) {
                    startDrag(event);
                }
                break;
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
        if (!canScroll()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotion = axisPosition(event);
                scroller.abortAnimation();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Only the event's first pointer is followed; the library tracks the active
                // pointer when further fingers go down or up.
                float position = axisPosition(event);
                if (!dragging && Math.abs(position - lastMotion) > touchSlop) {
                    startDrag(event);
                }
                if (dragging) {
                    scrollAlongAxis(Math.round(lastMotion - position));
                    lastMotion = position;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Any release after a drag flings here; the library skips the fling when the
                    // speed is below the scaled minimum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = Math.round(vertical() ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity());
                    if (vertical()) {
                        scroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, maxScroll());
                    } else {
                        scroller.fling(getScrollX(), 0, -velocity, 0, 0, maxScroll(), 0, 0);
                    }
                    setScrollState(2);
                    postOnAnimation(scrollStep);
                }
                endDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent event) {
        dragging = true;
        setScrollState(1);
        lastMotion = axisPosition(event);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void endDrag() {
        dragging = false;
        if (scrollState == 1) {
            setScrollState(0);
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
