/*
 * Routes clicks on the announcement detail screen by a kind code fixed at construction. Kind 0
 * closes the screen, kind 1 posts a comment or reply, and every other kind clears the reply
 * target. Posting needs a signed-in user and non-blank text. It disables the send button and hands
 * success and failure to AnnouncementLoadConsumer kinds 1 and 2, and both of those turn the button
 * back on.
 */
package app.callback3;

import android.view.View;

import com.google.gson.JsonObject;
import com.solreza.app.ui.activity.AnnouncementDetailActivity;
import com.solreza.app.ui.activity.LoginActivity;

import app.video.ApiHelper;
import app.video.CommunityApi;

public final class AnnouncementDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final AnnouncementDetailActivity activity;

    public AnnouncementDetailClickListener(AnnouncementDetailActivity announcementDetailActivity, int i) {
        this.kind = i;
        this.activity = announcementDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AnnouncementDetailActivity announcementDetailActivity = this.activity;
        switch (kind) {
            case 0:
                int noIdOnClose = AnnouncementDetailActivity.NO_ID;
                announcementDetailActivity.finish();
                return;
            case 1:
                int noIdOnSend = AnnouncementDetailActivity.NO_ID;
                // A signed-out user is sent to the login screen, and the typed text is left in
                // place for later.
                if (!ApiHelper.isLoggedIn()) {
                    LoginActivity.start(announcementDetailActivity);
                    return;
                }
                // A null Editable counts as empty, and text that is empty after trimming makes the
                // click do nothing, with no toast.
                String content = announcementDetailActivity.binding.commentInput.getText() == null ? "" : announcementDetailActivity.binding.commentInput.getText().toString().trim();
                if (!content.isEmpty()) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("content", content);
                    int parentId = announcementDetailActivity.replyParentId;
                    // Only a positive replyParentId marks a reply, and then the target user id is
                    // sent with it. For example, parentId 15 adds parent_id 15 plus
                    // reply_to_user_id.
                    if (parentId > 0) {
                        jsonObject.addProperty("parent_id", Integer.valueOf(parentId));
                        jsonObject.addProperty("reply_to_user_id", Integer.valueOf(announcementDetailActivity.replyTargetId));
                    }
                    // The button is disabled before the request, so further taps cannot send again
                    // while it is pending.
                    announcementDetailActivity.binding.sendButton.setEnabled(false);
                    CommunityApi.post("/api/announcements/" + announcementDetailActivity.announcementId, jsonObject, new AnnouncementLoadConsumer(announcementDetailActivity, 1), new AnnouncementLoadConsumer(announcementDetailActivity, 2));
                    return;
                }
                return;
            default:
                int noIdOnReset = AnnouncementDetailActivity.NO_ID;
                announcementDetailActivity.resetReply();
                return;
        }
    }
}
