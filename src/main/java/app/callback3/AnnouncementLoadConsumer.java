/*
 * Handles the results of announcement requests for the detail screen, chosen by a kind code. Kind
 * 0 takes a loaded response, fills the header fields, then rebuilds the comment list as a tree. It
 * splits comments into roots and per-parent reply lists and passes each root to addCommentTree
 * with that map at depth 0. Kind 1 follows a successful post: it re-enables sending, clears the
 * input and reply target, and reloads the announcement. Other kinds show a failure message as a
 * toast.
 */
package app.callback3;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solreza.app.ui.activity.AnnouncementDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import app.callbacks.ComponentHolder;
import app.parse.ExtractFunction;

public final class AnnouncementLoadConsumer implements Consumer {
    public final int kind;
    public final AnnouncementDetailActivity activity;

    public AnnouncementLoadConsumer(AnnouncementDetailActivity announcementDetailActivity, int i) {
        this.kind = i;
        this.activity = announcementDetailActivity;
    }

    @Override
    public final void accept(Object obj) {
        List list;
        int kind = this.kind;
        AnnouncementDetailActivity announcementDetailActivity = this.activity;
        switch (kind) {
            case 0:
                JsonElement jsonElement = (JsonElement) obj;
                // With a null binding a kind 0 result is dropped and nothing on screen changes.
                if (announcementDetailActivity.binding != null) {
                    JsonObject response = jsonElement.getAsJsonObject();
                    JsonObject announcement = response.getAsJsonObject("announcement");
                    // Only pinned equal to 1 picks the pinned label; any other value gives the
                    // plain official label.
                    announcementDetailActivity.binding.labelText.setText(AnnouncementDetailActivity.optInt(announcement, "pinned") == 1 ? "置顶公告 · Zelvo 官方" : "Zelvo 官方公告");
                    announcementDetailActivity.binding.titleText.setText(AnnouncementDetailActivity.optString(announcement, "title"));
                    announcementDetailActivity.binding.contentText.setText(AnnouncementDetailActivity.optString(announcement, "content"));
                    TextView textView = announcementDetailActivity.binding.timeText;
                    Locale locale = Locale.getDefault();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", locale);
                    // createdAt stays 0 when the field is absent, JSON null or not readable as a
                    // long, so the time then shows the epoch start in the default time zone.
                    long createdAt = 0;
                    try {
                        if (announcement.has("created_at") && !announcement.get("created_at").isJsonNull()) {
                            // The value is in seconds; for example 1700000000 becomes
                            // 1700000000000 ms for Date.
                            createdAt = announcement.get("created_at").getAsLong();
                        }
                    } catch (Exception ignored) {
                    }
                    // created_at is in seconds
                    textView.setText(simpleDateFormat.format(new Date(createdAt * 1000)));
                    // The comments array must be present. The count label uses its full size, so
                    // replies are counted too.
                    JsonArray asJsonArray = response.getAsJsonArray("comments");
                    // Old rows are removed first, so a reload does not add the same comments
                    // twice.
                    announcementDetailActivity.binding.commentList.removeAllViews();
                    announcementDetailActivity.binding.commentCountText.setText(asJsonArray.size() + " 条");
                    // An empty array shows one placeholder with gravity 17 (CENTER) and 30 dp top
                    // and bottom padding, and no tree is built.
                    if (asJsonArray.isEmpty()) {
                        TextView emptyView = announcementDetailActivity.createTextView(14, "还没有讨论，欢迎在这里回复公告", false);
                        emptyView.setGravity(17);
                        emptyView.setPadding(0, announcementDetailActivity.dpToPx(30), 0, announcementDetailActivity.dpToPx(30));
                        announcementDetailActivity.binding.commentList.addView(emptyView);
                        return;
                    }
                    // Top-level comments go to the list, replies are grouped by parent id
                    HashMap hashMap = new HashMap();
                    ArrayList arrayList = new ArrayList();
                    Iterator<JsonElement> iterator = asJsonArray.iterator();
                    while (iterator.hasNext()) {
                        JsonObject comment = iterator.next().getAsJsonObject();
                        // A parent_id of 0 or below marks a root. For example, parent_id values 0,
                        // 5, 5 give one root and a map entry for 5 holding two replies, in
                        // response order.
                        int parentId = AnnouncementDetailActivity.optInt(comment, "parent_id");
                        if (parentId <= 0) {
                            list = arrayList;
                        } else {
                            // computeIfAbsent runs the mapping function only for the first reply
                            // to a parent id; later replies reuse that list.
                            list = (List) hashMap.computeIfAbsent(parentId, new ExtractFunction(26));
                        }
                        list.add(comment);
                    }
                    // Roots are drawn in response order, each starting at depth 0 with the full
                    // reply map.
                    Iterator rootIterator = arrayList.iterator();
                    while (rootIterator.hasNext()) {
                        announcementDetailActivity.addCommentTree((JsonObject) rootIterator.next(), hashMap, 0);
                    }
                    return;
                }
                return;
            // On a successful post the result object is ignored. The form and reply target are
            // reset before the reload.
            case 1:
                announcementDetailActivity.binding.sendButton.setEnabled(true);
                announcementDetailActivity.binding.commentInput.setText("");
                announcementDetailActivity.resetReply();
                announcementDetailActivity.loadAnnouncement();
                return;
            // On failure obj must be the error message String, and the cast throws for any other
            // type.
            default:
                announcementDetailActivity.binding.sendButton.setEnabled(true);
                ComponentHolder.showToast((String) obj);
                return;
        }
    }
}
