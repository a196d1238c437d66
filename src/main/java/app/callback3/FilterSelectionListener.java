/*
 * Turns a checked change reported through q8.h_2 into a filter string on MessageCenterActivity
 * (mode 0) or ProfileCenterActivity (any other mode), then redraws that activity.
 */
package app.callback3;

import com.solreza.app.R;
import com.solreza.app.ui.activity.MessageCenterActivity;
import com.solreza.app.ui.activity.ProfileCenterActivity;

import app.lifecycle.BaseActivity;

public final class FilterSelectionListener implements q8.h_2 {
    public final BaseActivity target;
    public final int mode;

    public FilterSelectionListener(BaseActivity owner, int mode) {
        this.mode = mode;
        this.target = owner;
    }

    @Override
    public final void a(int checkedId, boolean isChecked) {
        switch (this.mode) {
            case 0: {
                MessageCenterActivity activity = (MessageCenterActivity) this.target;
                int requestCode = MessageCenterActivity.REQUEST_CODE;
                // Unchecked events are ignored, so only a newly checked id changes the filter.
                if (isChecked) {
                    // filterReplies gives "reply" and filterAnnouncements gives "announcement";
                    // any other id falls back to "all".
                    activity.filterMode = checkedId == R.id.filterReplies ? "reply" : checkedId == R.id.filterAnnouncements ? "announcement" : "all";
                    activity.renderMessages();
                }
                return;
            }
            default: {
                ProfileCenterActivity activity2 = (ProfileCenterActivity) this.target;
                int requestCode = ProfileCenterActivity.DEFAULT_MODE;
                if (isChecked) {
                    // Here any id other than filterVideos or filterReplies selects "posts".
                    activity2.currentFilter = checkedId == R.id.filterVideos ? "videos" : checkedId == R.id.filterReplies ? "replies" : "posts";
                    activity2.refreshContent();
                }
            }
        }
    }
}
