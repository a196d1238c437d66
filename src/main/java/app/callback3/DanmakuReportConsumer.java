/*
 * Takes a JSON array of danmaku entries for the video screen and offers those near a given
 * playback time for reporting. Each element must be an object with a numeric time_ms and a string
 * content. Matches appear in a picker dialog as a formatted time plus text, and its click listener
 * gets the same filtered list, so picked row i maps to list entry i. With no match it only shows a
 * toast.
 */
package app.callback3;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solreza.app.ui.activity.VideoActivity;
import app.callbacks.ComponentHolder;
import app.discovery.TimeFormats;
import app.video.DialogClickListener;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class DanmakuReportConsumer implements Consumer {
    public final VideoActivity activity;

    /**
     * Playback position in milliseconds that the report window is centred on.
     */
    public final long timeMs;

    public DanmakuReportConsumer(VideoActivity videoActivity, long timeMs) {
        this.activity = videoActivity;
        this.timeMs = timeMs;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        JsonArray jsonArray = (JsonArray) obj;
        int mode = VideoActivity.DEFAULT_MODE;
        VideoActivity videoActivity = this.activity;
        long timeMs = this.timeMs;
        ArrayList arrayList = new ArrayList();
        // Only comments within 15 seconds of the current position can be reported.
        for (int index = 0; index < jsonArray.size(); index++) {
            JsonObject asJsonObject = jsonArray.get(index).getAsJsonObject();
            // The window is inclusive. With timeMs 60000, entries from 45000 through 75000 pass,
            // and 75001 does not.
            if (Math.abs(asJsonObject.get("time_ms").getAsLong() - timeMs) <= 15000) {
                arrayList.add(asJsonObject);
            }
        }
        if (arrayList.isEmpty()) {
            ComponentHolder.showToast("当前时间附近没有可举报的 Zentra 弹幕");
            return;
        }
        String[] items = new String[arrayList.size()];
        for (int itemIndex = 0; itemIndex < arrayList.size(); itemIndex++) {
            items[itemIndex] = TimeFormats.formatTime(((JsonObject) arrayList.get(itemIndex)).get("time_ms").getAsLong()) + "  " + ((JsonObject) arrayList.get(itemIndex)).get("content").getAsString();
        }
        new h.g_2(videoActivity).setTitle("选择要举报的弹幕").a(items, new DialogClickListener(videoActivity, arrayList, 2)).b("取消", null).d();
    }
}
