/*
 * Shares one click handler among several CommentPanel controls, chosen by mode. Modes 0 and 2 show
 * the intro tab, and modes 1 and 3 show the comment tab. Mode 4 cancels a reply. Any other mode
 * posts the typed comment, with CommentResultConsumer modes 0 and 1 as the success and error
 * callbacks.
 */
package app.video;

import android.view.View;

import com.google.gson.JsonObject;

public final class CommentSubmitListener implements View.OnClickListener {
    public final int mode;
    public final CommentPanel panel;

    public CommentSubmitListener(CommentPanel panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        final CommentPanel h = this.panel;
        switch (mode) {
            case 0, 2: {
                h.showIntroTab();
                break;
            }
            case 1, 3: {
                h.showCommentTab();
                break;
            }
            case 4: {
                h.resetReply();
                break;
            }
            default: {
                // 发送评论，回复时附带父评论和被回复用户
                String content = h.commentInput.getText() == null ? "" : h.commentInput.getText().toString().trim();
                if (content.isEmpty()) {
                    break;
                }
                // Disabling the button stops a second tap from posting twice while the request is
                // running, and the callbacks enable it again.
                h.sendButton.setEnabled(false);
                JsonObject payload = new JsonObject();
                payload.addProperty("site_key", h.siteKey);
                payload.addProperty("vod_id", h.vodId);
                payload.addProperty("anime_name", h.tag);
                payload.addProperty("content", content);
                // replyTargetId is above zero only after a reply action set it, so plain comments
                // carry no parent fields.
                if (h.replyTargetId > 0) {
                    payload.addProperty("parent_id", h.replyTargetId);
                    payload.addProperty("reply_to_user_id", h.replyTargetPosition);
                }
                CommunityApi.post("/api/video/comments", payload,
                    new CommentResultConsumer(h, 0),
                    new CommentResultConsumer(h, 1));
            }
        }
    }
}
