/*
 * Handles clicks on a single comment's actions in a CommentPanel. The title value picks the
 * action. With 0, a delete confirmation opens, and its confirm button runs DialogClickListener
 * mode 0. Any other value puts the panel into reply mode for this comment.
 */
package app.video;

import android.view.View;

import com.google.gson.JsonObject;

import x8.b_2;

public final class CommentActionListener implements View.OnClickListener {
    /**
     * A mode selector for the switch, not display text.
     */
    public final int title;
    public final CommentPanel panel;
    public final JsonObject comment;
    public CommentActionListener(CommentPanel panel, JsonObject comment, int title) {
        this.title=title;
        this.panel = panel;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        switch (title) {
            default -> {
                JsonObject comment2 = comment;
                // CommentSubmitListener later sends these two values as parent_id and
                // reply_to_user_id, but only when the id is above zero.
                panel.replyTargetId = CommentPanel.getIntOrZero(comment2, "id");
                panel.replyTargetPosition = CommentPanel.getIntOrZero(comment2, "user_id");
                String nickname = CommentPanel.getStringOrEmpty(comment2, "nickname");
                panel.replyText.setText("回复 @" + nickname);
                // 0 is View.VISIBLE, which shows the reply bar that resetReply hides again.
                panel.replyBar.setVisibility(0);
                panel.commentInput.setHint("回复 @" + nickname);
                panel.commentInput.requestFocus();
            }
            case 0 -> {
                b_2 dialog = new b_2(panel.activity, 0).j("删除这条评论？");
                dialog.params.message = "如果评论下面已有回复，这些回复也会一并删除。";
                dialog.g("取消");
                // The comment object is captured here, so confirming deletes exactly the comment
                // that was clicked.
                dialog.i("删除", new DialogClickListener(panel, comment, 0));
                dialog.d();
            }
        }
    }
}
