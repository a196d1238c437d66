/*
 * Turns a mostly horizontal fling into a tab switch on a CommentPanel. A fling to the left shows
 * the comment tab and a fling to the right shows the intro tab. Anything else returns false.
 */
package app.video;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final CommentPanel panel;

    public SwipeGestureListener(CommentPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        if (motionEvent != null) {
            if (motionEvent2 != null) {
                float x = motionEvent2.getX() - motionEvent.getX();
                float y = motionEvent2.getY() - motionEvent.getY();
                // The fling must cover at least 64 dp across and be more than 1.25 times as wide
                // as it is tall. For example, dx -200 px and dy 100 px passes, since 200 > 125,
                // and opens the comment tab.
                if (Math.abs(x) < panel.dp(64) || Math.abs(x) <= Math.abs(y) * 1.25f) {
                    return false;
                }
                if (x < 0.0f) {
                    panel.showCommentTab();
                } else {
                    panel.showIntroTab();
                }
                return true;
            }
            return false;
        }
        // Either start or end event can be null, and then the fling is ignored.
        return false;
    }
}
