/* Stand-in for AndroidX customview's ViewDragHelper: only the members the app calls. */
package drag;

import android.content.Context;
import android.view.View;
import android.widget.OverScroller;

/**
 * Moves a captured child view of a sheet toward a target position, one step per frame, and
 * reports whether it is idle (0), dragging (1) or settling (2).
 */
public class DragHelper {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    private final OverScroller scroller;

    /** The view being moved, or null. */
    public View capturedView;

    public int state = STATE_IDLE;

    public DragHelper(Context context) {
        scroller = new OverScroller(context);
    }

    /** Starts moving view from where it is to (left, top). */
    public boolean settleCapturedViewAt(View view, int left, int top) {
        // Settles any view passed in, with no state check, where ViewDragHelper settles only its
        // captured view and throws outside onViewReleased.
        capturedView = view;
        int dx = left - view.getLeft();
        int dy = top - view.getTop();
        if (dx == 0 && dy == 0) {
            scroller.abortAnimation();
            setState(STATE_IDLE);
            return false;
        }
        // Uses a fixed 250 ms, where ViewDragHelper derives the duration from distance and
        // velocity.
        scroller.startScroll(view.getLeft(), view.getTop(), dx, dy, 250);
        setState(STATE_SETTLING);
        return true;
    }

    /** Moves the captured view one frame further; true while it is still settling. */
    public boolean continueSettling() {
        if (state == STATE_SETTLING) {
            boolean more = scroller.computeScrollOffset();
            if (capturedView != null) {
                capturedView.offsetLeftAndRight(scroller.getCurrX() - capturedView.getLeft());
                capturedView.offsetTopAndBottom(scroller.getCurrY() - capturedView.getTop());
            }
            if (!more) {
                setState(STATE_IDLE);
            }
        }
        return state == STATE_SETTLING;
    }

    public boolean isSettling() {
        return state == STATE_SETTLING;
    }

    public void setState(int state) {
        this.state = state;
        if (state == STATE_IDLE) {
            capturedView = null;
        }
    }
}
