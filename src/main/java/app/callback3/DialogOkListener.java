/*
 * Dialog button handler that opens AnnouncementDetailActivity from HomeActivity, passing the index
 * captured at construction and 0 as the third argument. Which button was pressed is not checked.
 */
package app.callback3;

import android.content.DialogInterface;

import com.solreza.app.ui.activity.AnnouncementDetailActivity;
import com.solreza.app.ui.activity.HomeActivity;

public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final int index;

    public DialogOkListener(HomeActivity homeActivity, int index) {
        this.activity = homeActivity;
        this.index = index;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int[][] icons = HomeActivity.NAV_ICONS;
        AnnouncementDetailActivity.launch(this.activity, this.index, 0);
    }
}
