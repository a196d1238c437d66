/*
 * Callback that, on success, can first delete one history entry by id, then syncs the received
 * items and fires a change notice; on failure it shows the message as a toast.
 */
package app.background;

import app.events.HistoryEvent;
import app.net.Callback;
import app.callbacks.ComponentHolder;

import com.solreza.app.bean.History;

import java.util.List;

/**
 * 同步结果回调：同步历史记录到本地。
 */
public final class HistorySyncTask extends Callback {
    public final boolean deleteFirst;
    public final int historyId;
    public final List items;

    public HistorySyncTask(boolean deleteFirst, int historyId, List items) {
        this.deleteFirst = deleteFirst;
        this.historyId = historyId;
        this.items = items;
    }

    @Override
    public void onSuccess() {
        // Deletion runs before sync, and notifyChanged runs last, so listeners are told only after
        // both steps finish.
        if (deleteFirst) {
            History.delete(historyId);
        }
        History.sync(items);
        HistoryEvent.notifyChanged();
    }

    @Override
    public void onError(String msg) {
        ComponentHolder.showToast(msg);
    }
}
