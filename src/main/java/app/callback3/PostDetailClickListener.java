/*
 * Click handler for PostDetailActivity's controls, with index picking the action. Index 0 closes
 * the screen, 1 opens search for animeQuery, 2 sends a comment, and any other index clears the
 * reply target. Sending is the only branch that calls the network, and its results come back
 * through CommentsConsumer kinds 1 and 2.
 */
package app.callback3;

import android.view.View;

import com.google.gson.JsonObject;
import com.solreza.app.ui.activity.LoginActivity;
import com.solreza.app.ui.activity.PostDetailActivity;
import com.solreza.app.ui.activity.SearchActivity;

import app.video.ApiHelper;
import app.video.CommunityApi;

public final class PostDetailClickListener implements View.OnClickListener {
    public final int index;
    public final PostDetailActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                // An empty query makes the tap do nothing.
                if (this.activity.animeQuery.isEmpty()) {
                    return;
                }
                SearchActivity.startSearch(this.activity, this.activity.animeQuery);
                return;
            case 2:
                // A user who is not logged in is sent to the login screen, and the typed text
                // stays in the input.
                if (!ApiHelper.isLoggedIn()) {
                    LoginActivity.start(this.activity);
                    return;
                }
                // Null text counts as empty. Text that is only whitespace trims to empty, so
                // nothing is sent.
                String trim = this.activity.binding.input.getText() == null ? "" : this.activity.binding.input.getText().toString().trim();
                if (trim.isEmpty()) {
                    return;
                }
                PostDetailActivity postDetailActivity = this.activity;
                // Disabled so a second tap cannot send twice. CommentsConsumer turns it back on
                // whether the post succeeds or fails.
                postDetailActivity.binding.send.setEnabled(false);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("content", trim);
                int parentId = postDetailActivity.replyCommentId;
                // parent_id and reply_to_user_id are added only while a reply target is set
                // (replyCommentId above zero). Otherwise the comment is posted at top level.
                if (parentId > 0) {
                    jsonObject.addProperty("parent_id", Integer.valueOf(parentId));
                    jsonObject.addProperty("reply_to_user_id", Integer.valueOf(postDetailActivity.replyUserId));
                }
                CommunityApi.post(kotlin.collections.c_2.n(new StringBuilder("/api/posts/"), postDetailActivity.postId, "/comments"), jsonObject, new CommentsConsumer(postDetailActivity, 1), new CommentsConsumer(postDetailActivity, 2));
                return;
            default:
                this.activity.resetReply();
                return;
        }
    }

    public PostDetailClickListener(PostDetailActivity postDetailActivity, int i) {
        this.index = i;
        this.activity = postDetailActivity;
    }
}
