/*
 * Carries one screen, one payload and a type code, and routes each Callback hook by that code.
 * Type 0 is bound to a KeepActivity with a Keep payload, and any other type to a LiveActivity with
 * a Config payload. performAction either opens playback for the kept item or restores the live
 * channel index, and refreshLive acts only for type 1. showError either shows a toast, or resets
 * the shared live store, reloads it and then tells the live screen the config failed.
 */
package app.callback3;

import app.lifecycle.BaseActivity;
import app.ui.base.Callback;
import com.solreza.app.bean.Config;
import com.solreza.app.bean.Keep;
import com.solreza.app.ui.activity.KeepActivity;
import com.solreza.app.ui.activity.LiveActivity;
import com.solreza.app.ui.activity.VideoActivity;
import app.callbacks.ComponentHolder;
import app.dispatch.LiveConfigHolder;
import app.dispatch.LiveConfigStore;
import app.dispatch.LiveSettings;

public final class ActionTask extends Callback {
    /**
     * Selects the branch in every hook, and the casts of activity and data depend on it, so a
     * mismatched type, screen and payload throws ClassCastException.
     */
    public final int type;

    public final Object data;

    public final BaseActivity activity;

    public ActionTask(BaseActivity activityBase, Object data, int type) {
        this.type = type;
        this.activity = activityBase;
        this.data = data;
    }

    @Override // app.ui.base.Callback
    public final void performAction() {
        BaseActivity activityBase = this.activity;
        switch (this.type) {
            case 0:
                KeepActivity keepActivity = (KeepActivity) activityBase;
                int mode = KeepActivity.DEFAULT_MODE;
                Keep keep = (Keep) this.data;
                VideoActivity.start(keepActivity, keep.getSiteKey(), keep.getVodId(), keep.getVodName(), keep.getVodPic());
                return;
            default:
                ((LiveActivity) activityBase).setIndex(LiveActivity.getSavedIndex());
                return;
        }
    }

    @Override // app.ui.base.Callback
    public void refreshLive() {
        switch (this.type) {
            case 1:
                ((LiveActivity) this.activity).onRefresh();
                return;
            default:
                return;
        }
    }

    @Override // app.ui.base.Callback
    public final void showError(String str) {
        Callback callback;
        switch (this.type) {
            case 0:
                ComponentHolder.showToast(str);
                return;
            default:
                Config config = (Config) this.data;
                callback = new Callback();
                LiveConfigStore liveConfigStore = LiveConfigHolder.instance;
                // The cached config, EPG, playlist and logo are cleared on the shared store before
                // load runs, so the reload does not start from the failed values.
                liveConfigStore.config = null;
                liveConfigStore.epg = null;
                liveConfigStore.playlist = null;
                liveConfigStore.logo = null;
                LiveSettings.instance.enabled = true;
                liveConfigStore.load(config);
                // A fresh base Callback is subscribed, not this task, so this reload gets no
                // screen-specific handling from here.
                liveConfigStore.subscribe(callback);
                ComponentHolder.showToast(str);
                LiveActivity live = (LiveActivity) this.activity;
                int mode = LiveActivity.DEFAULT_MODE;
                // The screen hears of the error only after the store has been reset and reloading
                // has begun.
                live.onConfigError();
                return;
        }
    }
}
