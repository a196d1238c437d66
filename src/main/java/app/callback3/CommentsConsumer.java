/*
 * Handles the results of PostDetailActivity's network calls. One class serves as both success and
 * error callback, and the constructor's kind picks the branch: 0 handles a finished delete, 1 a
 * posted comment, 2 an error message, and any other kind draws the comment list. Every branch
 * first checks activity.isAlive(), so a response that arrives after the screen has gone changes
 * nothing.
 */
package app.callback3;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solreza.app.ui.activity.PostDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import app.callbacks.ComponentHolder;

public final class CommentsConsumer implements Consumer {
    /**
     * Picks the branch in accept and is fixed at construction. PostDetailClickListener creates
     * kinds 1 and 2 as the success and error callbacks of a comment post.
     */
    public final int kind;
    public final PostDetailActivity activity;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                JsonElement deleteResult = (JsonElement) obj;
                if (this.activity.isAlive()) {
                    ComponentHolder.showToast("\u5e16\u5b50\u5df2\u5220\u9664");
                    this.activity.finish();
                    return;
                }
                return;
            case 1:
                JsonElement postResult = (JsonElement) obj;
                if (this.activity.isAlive()) {
                    // Turns the send button back on after PostDetailClickListener disabled it for
                    // the post. It then clears the input and the reply target and calls
                    // loadComments so the new comment is fetched.
                    this.activity.binding.send.setEnabled(true);
                    this.activity.binding.input.setText("");
                    this.activity.resetReply();
                    this.activity.loadComments();
                    return;
                }
                return;
            case 2:
                String str = (String) obj;
                if (this.activity.isAlive()) {
                    this.activity.binding.send.setEnabled(true);
                    ComponentHolder.showToast(str);
                    return;
                }
                return;
            default:
                JsonElement comments = (JsonElement) obj;
                if (this.activity.isAlive()) {
                    JsonArray asJsonArray = comments.getAsJsonArray();
                    // The count covers every entry in the array, replies included, not just
                    // top-level comments.
                    this.activity.binding.commentCount.setText(asJsonArray.size() + " \u6761");
                    this.activity.binding.comments.removeAllViews();
                    if (asJsonArray.isEmpty()) {
                        TextView createTextView = this.activity.createTextView(13, "\u8fd8\u6ca1\u6709\u8bc4\u8bba\uff0c\u6765\u804a\u804a\u4f60\u7684\u770b\u6cd5\u5427");
                        createTextView.setGravity(17);
                        createTextView.setPadding(0, this.activity.dpToPx(28), 0, this.activity.dpToPx(28));
                        this.activity.binding.comments.addView(createTextView);
                        return;
                    }
                    // Replies are grouped by parent_id so each parent's children can be looked up.
                    // Entries whose parent_id is zero or below are roots and keep their array
                    // order. For example, parent ids [0, 5, 5, 0] give two roots and the map {5:
                    // [second, third]}.
                    HashMap hashMap = new HashMap();
                    ArrayList arrayList = new ArrayList();
                    Iterator<JsonElement> it = asJsonArray.iterator();
                    while (it.hasNext()) {
                        JsonObject asJsonObject = it.next().getAsJsonObject();
                        int parentId = PostDetailActivity.optInt(asJsonObject, "parent_id");
                        if (parentId <= 0) {
                            arrayList.add(asJsonObject);
                        } else {
                            ((List) hashMap.computeIfAbsent(parentId, new app.parse.ExtractFunction(26))).add(asJsonObject);
                        }
                    }
                    Iterator rootIterator = arrayList.iterator();
                    while (rootIterator.hasNext()) {
                        // Only roots are drawn here, at depth 0. The grouped map is passed along
                        // with each root so renderComment can reach its replies.
                        this.activity.renderComment((JsonObject) rootIterator.next(), hashMap, 0);
                    }
                    return;
                }
                return;
        }
    }

    public CommentsConsumer(PostDetailActivity postDetailActivity, int i) {
        this.kind = i;
        this.activity = postDetailActivity;
    }
}
