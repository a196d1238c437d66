/*
 * A Runnable for LiveActivity, with kind picking the work. Kinds 0 and 2 call q1 and v1 on the
 * activity, and any kind other than 0 to 2 calls r1. Kind 1 updates a clock text view from the
 * activity's S holder and then hands the activity's clockTask to App.b again.
 */
package app.callback3;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.App;
import com.solreza.app.ui.activity.LiveActivity;

import app.discovery.ClockUpdater;
import app.ui.binding.ComponentWrapper;

public final class LiveTask implements Runnable {
    public final int kind;
    public final LiveActivity activity;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.q1();
                return;
            case 1:
                ClockUpdater.a((MaterialTextView) ((ComponentWrapper) this.activity.S.n).second);
                App.b(this.activity.clockTask, 1000L);
                return;
            case 2:
                this.activity.v1();
                return;
            default:
                this.activity.r1();
                return;
        }
    }

    public LiveTask(LiveActivity liveActivity, int i) {
        this.kind = i;
        this.activity = liveActivity;
    }
}
