package app.callback3;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonObject;
import com.solreza.app.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** The reason picked for a danmaku report reaches the server, which keeps it for that danmaku. */
@RunWith(RobolectricTestRunner.class)
public class ReportReasonListenerTest {

    @Test
    public void thePickedReasonIsReported() throws Exception {
        AppServer server = Start.serve();
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences("community_session", Context.MODE_PRIVATE)
                    .edit().putString("token", "user-token").commit();
            long id = server.danmaku.add("show|1", 3000, "spam", 0xFFFFFF).get("id").getAsLong();
            new ReportReasonListener(id, new String[]{"广告", "刷屏"}).onClick(null, 1);
            Start.idle(5000, () -> !server.danmaku.reports.isEmpty() && ShadowToast.getLatestToast() != null);
            JsonObject report = server.danmaku.reports.get(0);
            assertEquals(id, report.get("danmaku_id").getAsLong());
            assertEquals("刷屏", report.get("reason").getAsString());
            assertEquals("举报已提交，等待管理员审核", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
