/*
 * Click handler that posts a reply comment built from an EditText and the JSON of the item being
 * replied to. The trimmed text becomes the content, and the parent and reply-to ids come from
 * replyData. itemKey decides whether the request goes to a post's comment endpoint or to the video
 * comment endpoint. The submit button is disabled before CommunityApi.post is called, then handed
 * with the input field and extraData to the success and status consumers.
 */
package app.callback3;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.video.CommunityApi;

import com.google.gson.JsonObject;
import com.solreza.app.ui.activity.MessageCenterActivity;

public final class CommentSubmitListener implements View.OnClickListener {
    public final MessageCenterActivity activity;
    public final EditText inputField;
    public final JsonObject replyData;
    public final String itemKey;
    public final TextView submitButton;
    public final JsonObject extraData;

    public CommentSubmitListener(MessageCenterActivity messageCenterActivity, EditText editText, JsonObject replyData, String itemKey, TextView textView, JsonObject extraData) {
        this.activity = messageCenterActivity;
        this.inputField = editText;
        this.replyData = replyData;
        this.itemKey = itemKey;
        this.submitButton = textView;
        this.extraData = extraData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int code = MessageCenterActivity.REQUEST_CODE;
        EditText editText = this.inputField;
        // Null text and whitespace-only text both end up empty, so nothing is sent for them.
        String trim = editText.getText() == null ? "" : editText.getText().toString().trim();
        if (trim.isEmpty()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content", trim);
        JsonObject reply = this.replyData;
        jsonObject.addProperty("parent_id", Integer.valueOf(MessageCenterActivity.getIntOrZero(reply, "comment_id")));
        jsonObject.addProperty("reply_to_user_id", Integer.valueOf(MessageCenterActivity.getIntOrZero(reply, "actor_id")));
        String path = this.itemKey;
        // For example, itemKey "post_17" with post_id 42 in replyData gives the path
        // /api/posts/42/comments, because the id comes from replyData and not from the key.
        if (path.startsWith("post_")) {
            path = "/api/posts/" + MessageCenterActivity.getIntOrZero(reply, "post_id") + "/comments";
        } else {
            jsonObject.addProperty("site_key", MessageCenterActivity.getStringOrEmpty(reply, "site_key"));
            jsonObject.addProperty("vod_id", MessageCenterActivity.getStringOrEmpty(reply, "vod_id"));
            jsonObject.addProperty("anime_name", MessageCenterActivity.getStringOrEmpty(reply, "anime_name"));
            path = "/api/video/comments";
        }
        TextView textView = this.submitButton;
        // Disabling the button first keeps repeated taps from sending the same reply again while
        // the request is in flight.
        textView.setEnabled(false);
        CommunityApi.post(path, jsonObject, new ReplySentConsumer(this.activity, textView, editText, this.extraData), new StatusTextConsumer(textView, 0));
    }
}
