/*
 * Routes Callback hooks for the home screen by a type code. On success, type 0 re-handles the
 * activity's current intent, and any other type opens the live screen. On error, type 0 still
 * handles the intent, then posts an ErrorEvent and shows the message, while other types ignore
 * errors.
 */
package app.callback3;

import android.content.Intent;

import app.callbacks.ComponentHolder;
import app.dispatch.LiveConfigHolder;
import app.event.ErrorEvent;
import app.ui.base.Callback;
import com.solreza.app.ui.activity.HomeActivity;
import com.solreza.app.ui.activity.LiveActivity;

public final class HomeActivityTask extends Callback {
    public final int type;

    public final HomeActivity activity;

    public HomeActivityTask(HomeActivity homeActivity, int type) {
        this.type = type;
        this.activity = homeActivity;
    }

    @Override // app.ui.base.Callback
    public final void performAction() {
        HomeActivity homeActivity;
        switch (this.type) {
            case 0:
                homeActivity = this.activity;
                Intent intent = homeActivity.getIntent();
                int[][] icons = HomeActivity.NAV_ICONS;
                homeActivity.handleIntent(intent);
                return;
            default:
                homeActivity = this.activity;
                int[][] navIcons = HomeActivity.NAV_ICONS;
                int mode = LiveActivity.DEFAULT_MODE;
                // The empty extra is a boolean taken from the shared store's channel list at
                // launch time, so later changes to the store do not reach the live screen through
                // it.
                homeActivity.startActivity(new Intent(homeActivity, (Class<?>) LiveActivity.class).putExtra("empty", LiveConfigHolder.instance.getChannels().isEmpty()));
                return;
        }
    }

    @Override // app.ui.base.Callback
    public final void showError(String str) {
        HomeActivity homeActivity;
        switch (this.type) {
            case 0:
                homeActivity = this.activity;
                Intent intent = homeActivity.getIntent();
                int[][] icons = HomeActivity.NAV_ICONS;
                homeActivity.handleIntent(intent);
                // On the error path, the intent is processed before the event is posted and the
                // toast is shown, so the screen leaves its launch state the same way as on
                // success.
                de.e_2.b().e(new ErrorEvent());
                ComponentHolder.showToast(str);
                return;
            default:
                return;
        }
    }
}
