/*
 * Callback that, on success, can clear all keep records, then syncs the given keeps and ids and
 * posts a HistoryEvent through the EventDispatcher; failures are shown as a toast.
 */
package app.background;

import app.bus.EventDispatcher;
import app.events.HistoryEvent;
import app.net.Callback;
import app.callbacks.ComponentHolder;

import com.solreza.app.bean.Keep;

import java.util.List;

/** Syncs keep data and posts an event. Toasts sync failure. */
public final class KeepSyncTask extends Callback {
    public final boolean clearFirst;
    public final List keeps;
    public final List keepIds;

    public KeepSyncTask(boolean clearFirst, List keeps, List keepIds) {
        this.clearFirst = clearFirst;
        this.keeps = keeps;
        this.keepIds = keepIds;
    }

    @Override
    public void onSuccess() {
        // Clearing must come before sync, or deleteAll would also wipe the records just written.
        if (clearFirst) Keep.deleteAll();
        Keep.sync(keeps, keepIds);
        EventDispatcher.getInstance().post(new HistoryEvent(4));
    }

    @Override
    public void onError(String msg) {
        ComponentHolder.showToast(msg);
    }
}
