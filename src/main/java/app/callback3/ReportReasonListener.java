/*
 * Dialog click handler that reports a danmaku entry. The tapped position picks a reason string,
 * which is posted as JSON to /api/danmaku/{id}/report with a PlayerActionConsumer as the error
 * callback.
 */
package app.callback3;

import android.content.DialogInterface;

import com.google.gson.JsonObject;

import app.callback.TaskDispatchConsumer;
import app.video.CommunityApi;
import app.video.PlayerActionConsumer;

public final class ReportReasonListener implements DialogInterface.OnClickListener {
    public final long danmakuId;
    public final String[] reasons;

    public ReportReasonListener(long j, String[] strArr) {
        this.danmakuId = j;
        this.reasons = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The position indexes reasons directly, so the dialog items must be in the same order as
        // this array. For example, position 1 sends reasons[1].
        String str = this.reasons[i];
        PlayerActionConsumer successConsumer = new PlayerActionConsumer(15);
        PlayerActionConsumer errorConsumer = new PlayerActionConsumer(0);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("reason", str);
        CommunityApi.post("/api/danmaku/" + this.danmakuId + "/report", jsonObject, new TaskDispatchConsumer(successConsumer, 13), errorConsumer);
    }
}
