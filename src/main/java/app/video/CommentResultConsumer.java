/*
 * Receives the results of community API calls for a CommentPanel, and the mode decides how the
 * item is read. Mode 0 handles a successful post and mode 1 a post error given as a String. Mode 2
 * handles a successful delete, and any other mode renders the returned array as the comment list.
 * Modes 0 and 2 reload the list through loadComments, which brings the rendering mode back here.
 */
package app.video;

import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import app.callbacks.ComponentHolder;
import app.parse.ExtractFunction;

public final class CommentResultConsumer implements Consumer {
    public final int mode;
    public final CommentPanel panel;

    public CommentResultConsumer(CommentPanel panel2, int mode) {
        this.mode = mode;
        panel = panel2;
    }

    @Override
    public final void accept(Object item) {
        switch (mode) {
            case 0 -> {
                JsonElement jsonElement = (JsonElement) item;
                final CommentPanel h2 = panel;
                // CommentSubmitListener disabled the button before posting, so both the success
                // and the error path must turn it back on.
                h2.sendButton.setEnabled(true);
                h2.commentInput.setText("");
                h2.resetReply();
                // Clearing the input and the reply target before reloading means the next send
                // starts as a new top-level comment.
                h2.loadComments();
            }
            case 1 -> {
                String err = (String) item;
                final CommentPanel h = panel;
                h.sendButton.setEnabled(true);
                // The input is not cleared on failure, so the text stays for a retry.
                ComponentHolder.showToast(err);
            }
            case 2 -> {
                JsonElement jsonElement2 = (JsonElement) item;
                final CommentPanel h3 = panel;
                // The deleted comment may have been the reply target, so the reply state is
                // cleared before the list reloads.
                h3.resetReply();
                ComponentHolder.showToast("评论已删除");
                h3.loadComments();
            }
            default -> {
                // 顶层评论按顺序显示，回复按父评论分组
                JsonArray response = ((JsonElement) item).getAsJsonArray();
                final CommentPanel h4 = panel;
                final ViewGroup commentsList = h4.commentsList;
                // Clearing first keeps a reload from stacking a second copy of the list.
                commentsList.removeAllViews();
                if (response.isEmpty()) {
                    commentsList.addView(h4.createHintView("还没有评论，来聊聊这部动漫吧"));
                    // Leaves the switch, so an empty reply shows only the hint.
                    break;
                }
                HashMap<Integer, List<JsonObject>> replyMap = new HashMap<>();
                ArrayList<JsonObject> comments = new ArrayList<>();
                for (JsonElement jsonElement3 : response) {
                    JsonObject comment = jsonElement3.getAsJsonObject();
                    int parentId = CommentPanel.getIntOrZero(comment, "parent_id");
                    // A parent_id of zero or below makes the item top level, in the server's
                    // order. For example, items 1 (parent 0), 2 (parent 1) and 3 (parent 1) give
                    // comments [1] and replyMap {1: [2, 3]}.
                    if (parentId <= 0) {
                        comments.add(comment);
                    } else {
                        // computeIfAbsent calls the function only for a parent id not yet in the
                        // map, and the list it returns then collects that parent's replies.
                        replyMap.computeIfAbsent(parentId, new ExtractFunction(26)).add(comment);
                    }
                }
                for (JsonObject comment : comments) {
                    // Only top-level comments start here. Each receives the whole reply map so its
                    // replies can be looked up by its id.
                    h4.addCommentView(comment, replyMap, 0);
                }
            }
        }
    }
}
