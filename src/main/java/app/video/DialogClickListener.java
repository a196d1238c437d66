/*
 * Handles dialog button clicks, chosen by mode. Mode 0 deletes a comment by its id with a DELETE
 * request. A success goes to CommentResultConsumer mode 2, and a failure message goes to a toast
 * through PlayerActionConsumer mode 0. Mode 1 gives the list from History.delete() to the
 * HistoryActivity adapter. Any other mode treats the clicked position as an index into a list of
 * JSON items and opens a report-reason chooser for that item.
 */
package app.video;

import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.solreza.app.bean.History;
import com.solreza.app.ui.activity.HistoryActivity;
import com.solreza.app.ui.activity.VideoActivity;

import java.util.ArrayList;

import app.callback3.ReportReasonListener;
import app.ui.ActionCallback;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * The types of target and data depend on mode, and a mismatch fails with ClassCastException in
     * onClick.
     */
    public final Object target;
    public final Object data;

    public DialogClickListener(Object target, Object data, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0 -> {
                CommentPanel h = (CommentPanel) target;
                JsonObject jSONObject = (JsonObject) data;
                final int iIntOrZero = CommentPanel.getIntOrZero(jSONObject, "id");
                // A null body is passed, because the comment id travels in the path.
                CommunityApi.request("DELETE", "/api/video/comments/" + iIntOrZero, null, new CommentResultConsumer(h, 2), new PlayerActionConsumer(0));
            }
            case 1 -> {
                HistoryActivity naviActVideo = (HistoryActivity) target;
                // submitList receives the callback, so the follow-up action runs after the adapter
                // takes the new list.
                naviActVideo.adapter.submitList(((History) data).delete(), new ActionCallback(naviActVideo, 29));
            }
            default -> {
                // 选择举报原因，显示文字与提交的代码一一对应
                VideoActivity h2 = (VideoActivity) target;
                ArrayList arrayList = (ArrayList) data;
                // Here the dialog's which argument is the tapped row, so data must list the items
                // in the same order the dialog showed them. The id is read now, before the second
                // dialog opens.
                final long asLong = ((JsonObject) arrayList.get(i)).get("id").getAsLong();
                final String[] strArr = {"广告刷屏", "辱骂攻击", "剧透", "违法违规", "其他"};
                final String[] strArr2 = {"spam", "abuse", "spoiler", "illegal", "other"};
                // The labels are shown, while ReportReasonListener receives the id and the code
                // array, whose positions match the labels.
                new h.g_2(h2).setTitle("举报原因").a(strArr, new ReportReasonListener(asLong, strArr2)).b("取消", null).d();
            }
        }
    }
}
