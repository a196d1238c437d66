/*
 * On click, removes its download id from DownloadDetailActivity's selectedIds and then calls
 * refreshList, so the list is redrawn after the id is dropped.
 */
package app.callback3;

import android.view.View;

import com.solreza.app.ui.activity.DownloadDetailActivity;

public final class DownloadRemoveListener implements View.OnClickListener {
    public final DownloadDetailActivity activity;
    public final long downloadId;

    public DownloadRemoveListener(DownloadDetailActivity activity, long downloadId) {
        this.activity = activity;
        this.downloadId = downloadId;
    }

    @Override
    public void onClick(View view) {
        DownloadDetailActivity activity = this.activity;
        activity.selectedIds.remove(this.downloadId);
        activity.refreshList();
    }
}
