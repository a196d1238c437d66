/* Stand-in for AndroidX SwipeRefreshLayout: only the members the app calls. */
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.refresh.RefreshListener;

/**
 * Wraps a scrolling view. Pulling down while that view is at its top, far enough, shows a spinner
 * and tells the listener to refresh; the app hides the spinner when the refresh is done.
 */
public class SwipeRefreshLayout extends FrameLayout {

    /** How far, in dp, a pull must go to start a refresh. */
    private static final int TRIGGER_DISTANCE_DP = 64;

    private final ProgressBar spinner;

    private final int touchSlop;

    private RefreshListener listener;

    private boolean refreshing;

    private float downY;

    private boolean pulling;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A plain ProgressBar stands in for AndroidX's circle view; it appears at once, with no
        // grow or slide animation.
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
        addView(spinner, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the spinner; the listener is not told.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            spinner.bringToFront();
        }
    }

    /** Ends the refresh: hides the spinner (the shortened name a posted task calls). */
    public void l() {
        setRefreshing(false);
    }

    /** The wrapped view: the first child that is not the spinner. */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != spinner) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean targetCanScrollUp() {
        View target = target();
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing || targetCanScrollUp()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - downY > touchSlop) {
                    pulling = true;
                }
                break;
            default:
                pulling = false;
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP: {
                boolean far = pulling
                        && event.getY() - downY > TRIGGER_DISTANCE_DP * getResources().getDisplayMetrics().density;
                pulling = false;
                if (far) {
                    // The spinner shows only after the finger lifts past the trigger distance; it
                    // does not follow the pull as AndroidX's does.
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - downY > touchSlop) {
                    pulling = true;
                }
                return true;
            default:
                pulling = false;
                return true;
        }
    }
}
