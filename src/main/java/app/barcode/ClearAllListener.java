/*
 * Confirmation button that wipes stored data and then refreshes the screen that asked. Every kind
 * other than 3 takes the history path, so host must then be a HistoryActivity or the cast throws.
 */
package app.barcode;

import android.content.DialogInterface;

import com.solreza.app.bean.History;
import com.solreza.app.bean.Keep;
import com.solreza.app.ui.activity.HistoryActivity;
import com.solreza.app.ui.activity.KeepActivity;

import app.callback3.KeepRefreshRunnable;
import app.dispatch.ApiEndpoints;

/**
 * The positive button of a "clear everything" confirmation. Kind 2 clears the watch history of
 * the current config on a HistoryActivity; kind 3 deletes the favourites on a KeepActivity.
 */
public final class ClearAllListener implements DialogInterface.OnClickListener {
    public final Object host;
    public final int kind;

    public ClearAllListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 3) {
            KeepActivity activity = (KeepActivity) host;
            // Deleting comes first, so the list fetched from Keep.getVod() afterwards holds only
            // what is left; the runnable runs once the adapter has taken the new list.
            Keep.deleteAll();
            activity.adapter.submitList(Keep.getVod(), new KeepRefreshRunnable(activity, 0));
            return;
        }
        HistoryActivity activity = (HistoryActivity) host;
        // Only the history saved under the current config id is removed.
        History.delete(ApiEndpoints.currentConfigId());
        activity.refreshContent();
    }
}
