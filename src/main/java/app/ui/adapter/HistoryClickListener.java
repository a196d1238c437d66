/*
 * Carries out the click on a history card. Modes 0 and 2 open the video page for the stored
 * History entry, and any other mode asks the activity to confirm deleting it. The adapter must
 * have been built for history, because owner.owner is cast to HistoryActivity.
 */
package app.ui.adapter;

import android.view.View;

import com.solreza.app.bean.History;
import com.solreza.app.ui.activity.HistoryActivity;
import com.solreza.app.ui.activity.VideoActivity;

public final class HistoryClickListener implements View.OnClickListener {
    public final int mode;
    public final DeviceHistoryAdapter owner;
    public final History history;

    public HistoryClickListener(DeviceHistoryAdapter deviceHistoryAdapter, History history, int mode) {
        this.mode = mode;
        this.owner = deviceHistoryAdapter;
        this.history = history;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // Modes 0 and 2 behave the same; the adapter sets 0 on the play image and 2 on the
            // card header.
            case 0:
            case 2:
                HistoryActivity activity = (HistoryActivity) this.owner.owner;
                activity.getClass();
                // The site key, video id, name and picture of the History entry are all that is
                // passed to the video page.
                VideoActivity.start(activity, this.history.getSiteKey(), this.history.getVodId(), this.history.getVodName(), this.history.getVodPic());
                return;
            // Mode 1, set on the adapter's iconView, and any other mode end here.
            default:
                ((HistoryActivity) this.owner.owner).confirmDelete(this.history);
                return;
        }
    }
}
