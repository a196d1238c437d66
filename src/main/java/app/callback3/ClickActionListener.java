/*
 * Handles clicks for six different views, picking the action by mode and casting the three stored
 * arguments to what that action needs. Mode 0 opens the target of a message-center entry. Mode 1
 * sends a number typed into a dialog as a PATCH to /api/me. Mode 2 sets item check states from a
 * label, and mode 3 starts parsing the episodes chosen in a bottom sheet. Mode 4 and every other
 * mode update PreferenceEditor's filter map and redraw the filters.
 */
package app.callback3;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.solreza.app.bean.Episode;
import com.solreza.app.bean.Filter;
import com.solreza.app.bean.Value;
import com.solreza.app.ui.activity.AnnouncementDetailActivity;
import com.solreza.app.ui.activity.MessageCenterActivity;
import com.solreza.app.ui.activity.ProfileCenterActivity;
import com.solreza.app.ui.activity.VideoActivity;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import app.callback.TaskDispatchConsumer;
import app.callback2.ResultHandler;
import app.callbacks.ComponentHolder;
import app.discovery.ExecutorHolder;
import app.dispatch2.TaskDispatcher;
import app.settings.PreferenceEditor;
import app.video.CommunityApi;
import app.video.PlayerActionConsumer;

public final class ClickActionListener implements View.OnClickListener {
    public final Object arg1;
    public final Object arg2;
    public final Object arg0;
    public final int mode;

    public ClickActionListener(int mode, Object arg0, Object arg1, Object arg2) {
        this.mode = mode;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                MessageCenterActivity messageCenterActivity = (MessageCenterActivity) this.arg0;
                JsonObject jsonObject = (JsonObject) this.arg1;
                JsonObject jsonObject2 = (JsonObject) this.arg2;
                int requestCode = MessageCenterActivity.REQUEST_CODE;
                // The message is marked read before its type is examined, so a type that no branch
                // below matches still gets marked.
                messageCenterActivity.markAsRead(jsonObject);
                String type = MessageCenterActivity.getStringOrEmpty(jsonObject, "type");
                // Types are tried in order: any "post_" prefix fetches the post with id post_id,
                // "video_reply" opens the video at the comment, and announcement types open the
                // announcement; any other type does nothing more. All ids and names are read from
                // the second object, not from the message.
                if (type.startsWith("post_")) {
                    CommunityApi.get(kotlin.collections.c_2.k(MessageCenterActivity.getIntOrZero(jsonObject2, "post_id"), "/api/posts/"), new ResultHandler(messageCenterActivity, jsonObject2, 7), new PlayerActionConsumer(0));
                    return;
                } else if (type.equals("video_reply")) {
                    VideoActivity.startFromProfile(messageCenterActivity, MessageCenterActivity.getStringOrEmpty(jsonObject2, "site_key"), MessageCenterActivity.getStringOrEmpty(jsonObject2, "vod_id"), MessageCenterActivity.getStringOrEmpty(jsonObject2, "anime_name"), MessageCenterActivity.getIntOrZero(jsonObject2, "comment_id"));
                    return;
                } else {
                    if (MessageCenterActivity.isAnnouncementType(type)) {
                        AnnouncementDetailActivity.launch(messageCenterActivity, MessageCenterActivity.getIntOrZero(jsonObject2, "announcement_id"), MessageCenterActivity.getIntOrZero(jsonObject2, "comment_id"));
                        return;
                    }
                    return;
                }
            }
            case 1: {
                ProfileCenterActivity profileCenterActivity = (ProfileCenterActivity) this.arg0;
                EditText editText = (EditText) this.arg1;
                h.h_2 alertDialog = (h.h_2) this.arg2;
                int requestCode = ProfileCenterActivity.DEFAULT_MODE;
                // A null text counts as empty and so fails the check below.
                String qqNumber = editText.getText() == null ? "" : editText.getText().toString().trim();
                // The pattern needs a first digit from 1 to 9 followed by 4 to 11 digits, 5 to 12
                // digits in all: "10001" passes, while "01234" and "1234" fail, show the error on
                // the field and send nothing.
                if (!qqNumber.matches("[1-9][0-9]{4,11}")) {
                    editText.setError("请输入正确的 QQ 号");
                    return;
                }
                JsonObject jsonObject3 = new JsonObject();
                jsonObject3.addProperty("qq", qqNumber);
                // The view returned by e(-1) is disabled before the request starts, and both
                // handlers are given the dialog.
                alertDialog.e(-1).setEnabled(false);
                ResultHandler resultHandler = new ResultHandler(profileCenterActivity, alertDialog, 9);
                TaskDispatchConsumer errorHandler = new TaskDispatchConsumer(alertDialog, 21);
                String[] baseUrls = CommunityApi.baseUrls;
                CommunityApi.request("PATCH", "/api/me", jsonObject3.toString(), resultHandler, errorHandler);
                return;
            }
            case 2: {
                String str = (String) this.arg0;
                ArrayList arrayList = (ArrayList) this.arg1;
                ArrayList arrayList2 = (ArrayList) this.arg2;
                int requestCode = VideoActivity.REQUEST_CODE;
                // Items and episodes are matched by index, so arrayList2 must hold at least as
                // many episodes as arrayList holds items; item i takes the selected state of
                // episode i.
                if (str.equals("当前集")) {
                    for (int index = 0; index < arrayList.size(); index++) {
                        ((t8.b_2) arrayList.get(index)).setChecked(((Episode) arrayList2.get(index)).isSelected());
                    }
                    return;
                }
                // For any other label every item gets the same state: checked only when the label
                // is "全选", unchecked for every other label.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((t8.b_2) it.next()).setChecked(str.equals("全选"));
                }
                return;
            }
            case 3: {
                VideoActivity videoActivity = (VideoActivity) this.arg0;
                AbstractCollection abstractCollection = (LinkedHashSet) this.arg1;
                com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = (com.google.android.material.bottomsheet.BottomSheetDialog) this.arg2;
                int requestCode = VideoActivity.REQUEST_CODE;
                // An empty selection only shows a toast and leaves the sheet open.
                if (abstractCollection.isEmpty()) {
                    ComponentHolder.showToast("请至少选择一集");
                    return;
                }
                bottomSheetDialog.dismiss();
                // The set is copied in its insertion order. With three episodes chosen, the toast
                // reads "正在解析 3 集" and the TaskDispatcher with mode 20 runs on the network
                // executor.
                ArrayList arrayList3 = new ArrayList(abstractCollection);
                ComponentHolder.showToast("正在解析 " + arrayList3.size() + " 集");
                TaskDispatcher taskDispatcher = new TaskDispatcher(videoActivity, arrayList3, 20);
                ExecutorHolder.executeNetwork(taskDispatcher);
                return;
            }
            case 4: {
                PreferenceEditor preferenceEditor = (PreferenceEditor) this.arg0;
                Filter filter = (Filter) this.arg1;
                Value value = (Value) this.arg2;
                // The key is always removed first and put back only for a non-empty value, so an
                // empty value clears the filter instead of storing an empty string.
                preferenceEditor.filters.remove(filter.getKey());
                if (!value.getV().isEmpty()) {
                    preferenceEditor.filters.put(filter.getKey(), value.getV());
                }
                ((LinearLayout) preferenceEditor.binding.filterContainer).removeAllViews();
                // renderFilters runs only after the container has been emptied, and reload follows
                // once the filters are drawn again.
                preferenceEditor.renderFilters();
                preferenceEditor.reload();
                return;
            }
            default: {
                PreferenceEditor preferenceEditor2 = (PreferenceEditor) this.arg0;
                String str2 = (String) this.arg1;
                String str3 = (String) this.arg2;
                // Same update as mode 4, but the key and value arrive as plain strings.
                preferenceEditor2.filters.remove(str2);
                if (!str3.isEmpty()) {
                    preferenceEditor2.filters.put(str2, str3);
                }
                ((LinearLayout) preferenceEditor2.binding.filterContainer).removeAllViews();
                preferenceEditor2.renderFilters();
                preferenceEditor2.reload();
            }
        }
    }
}
