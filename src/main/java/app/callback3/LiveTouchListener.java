/*
 * Touch listener for the live screen whose return value decides whether the event is consumed. The
 * release-watching mode always returns false, so the view's own touch handling still runs. The
 * zoom mode returns whatever the zoom helper reports.
 */
package app.callback3;

import android.view.MotionEvent;
import android.view.View;

import com.solreza.app.ui.activity.LiveActivity;

public final class LiveTouchListener implements View.OnTouchListener {
    // 0 restarts the hide timer on release, anything else feeds the zoom gesture.
    public final int action;
    public final LiveActivity activity;

    public LiveTouchListener(LiveActivity liveActivity, int i) {
        this.action = i;
        this.activity = liveActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = this.action;
        LiveActivity liveActivity = this.activity;
        switch (action) {
            case 0:
                int mode = LiveActivity.DEFAULT_MODE;
                // getAction() == 1 is MotionEvent.ACTION_UP, so only lifting the finger restarts
                // the timer, not down or move events.
                if (motionEvent.getAction() == 1) {
                    liveActivity.restartHideTimer();
                }
                return false;
            default:
                return liveActivity.zoomHelper.handleTouch(motionEvent);
        }
    }
}
