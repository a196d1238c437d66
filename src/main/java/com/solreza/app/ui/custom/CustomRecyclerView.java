/*
 * RecyclerView that lets a horizontal drag escape to its parent, clamps its measured size to
 * optional min and max limits, and disables over-scroll. On touch down it asks the parent not to
 * intercept; once a move has gone farther sideways than vertically and past the touch slop, it
 * lets the parent intercept again. Limits come from styled attributes or the setters and take
 * effect on the next measure. Each state passed to h0 also posts a DelayedScrollTask 50 ms later.
 */
package com.solreza.app.ui.custom;

import tasks.DelayedScrollTask;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import styleable.RecyclerViewStyleables;

@SuppressWarnings("ALL")
public class CustomRecyclerView extends RecyclerView {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Touch-down coordinates, kept for measuring the drag in later move events and reset to zero
     * on ACTION_UP.
     */
    public float downX;
    public float downY;
    /**
     * Minimum drag distance in pixels, from ViewConfiguration, before a horizontal move is handed
     * back to the parent.
     */
    public int touchSlop;
    /**
     * Size limits in pixels; zero or less means no limit on that side.
     */
    public int minWidth;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;

    public CustomRecyclerView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);

    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @Override
    final public boolean dispatchTouchEvent(MotionEvent ev) {
        // Multi-touch events are rejected outright and never reach RecyclerView's own handling.
        if (ev.getPointerCount() != 1) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = ev.getX();
                float endY = ev.getY();
                float distanceX = Math.abs(endX - downX);
                float distanceY = Math.abs(endY - downY);
                // Hand the gesture back to the parent once it is mainly horizontal
                if (distanceX > distanceY && distanceX > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                downX = 0;
                downY = 0;
                break;
            default:

                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void h0(int newState) {
        super.h0(newState);
        postDelayed(new DelayedScrollTask(this, newState, 9), 50);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int width = getMeasuredWidth();
        // The max is applied before the min, so when the min exceeds the max the min wins:
        // measured 500, max 300 and min 400 give 400.
        if (maxWidth > 0) {
            width = Math.min(width, maxWidth);
        }
        if (minWidth > 0) {
            width = Math.max(width, minWidth);
        }
        int height = getMeasuredHeight();
        if (maxHeight > 0) {
            height = Math.min(height, maxHeight);
        }
        if (minHeight > 0) {
            height = Math.max(height, minHeight);
        }
        setMeasuredDimension(width, height);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        if (attrs != null) {
            // Indexes 0 and 1 fill minWidth and minHeight, but index 2 fills maxHeight and index 3
            // maxWidth, the reverse of the width-first order used for the minimums.
            TypedArray a = context.obtainStyledAttributes(attrs, RecyclerViewStyleables.ATTRS);
            minWidth = a.getDimensionPixelSize(0, 0);
            minHeight = a.getDimensionPixelSize(1, 0);
            maxWidth = a.getDimensionPixelSize(3, 0);
            maxHeight = a.getDimensionPixelSize(2, 0);
            a.recycle();
        }
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * The setters only store the value; the new limit applies when the view is next measured.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }
}
