package app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.dispatch.ApiEndpoints;

import com.solreza.app.Start;
import com.solreza.app.bean.History;
import com.solreza.app.db.AppDatabase;
import com.solreza.app.ui.activity.HomeActivity;
import com.solreza.app.ui.activity.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** "Continue watching" on the profile tab: the config's newest history of the last 60 days, played on a tap. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRefreshTaskTest {

    private AppServer server;

    @Before
    public void serve() throws Exception {
        AppDatabase.get().execute("DELETE FROM `History`");
        server = Start.serve();
    }

    @After
    public void stop() throws Exception {
        Start.stop(server);
    }

    private static void save(String key, int cid, long createTime) {
        History history = new History();
        history.setKey(key);
        history.setVodName("名 " + key);
        history.setVodRemarks("第3集");
        history.setCid(cid);
        history.setCreateTime(createTime);
        history.setPosition(150_000L);
        history.setDuration(1_440_000L);
        history.save();
    }

    @Test
    public void cardShowsTheNewestRecentEntryOfTheConfigAndPlaysIt() throws Exception {
        HomeActivity activity = Start.launch();
        Start.idle(300, () -> false);
        activity.selectTab(2);
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:2");
        int cid = ApiEndpoints.currentConfigId();
        long now = System.currentTimeMillis();
        save("site1@@@old", cid, now - 61L * 24 * 3600 * 1000);
        save("site2@@@other", cid + 1, now);

        settings.refreshContent(false);
        Start.idle(3000, () -> "暂无观看记录".contentEquals(settings.binding.captionText.getText()));
        assertEquals("暂无观看记录", settings.binding.captionText.getText().toString());
        assertEquals("去发现", settings.binding.titleText.getText().toString());

        save("site1@@@v8", cid, now - 2000);
        save("site1@@@v9", cid, now - 1000);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops what the start opened
        }
        settings.binding.titleText.performClick();
        Start.idle(3000, () -> "名 site1@@@v9".contentEquals(settings.binding.captionText.getText()));
        assertEquals("名 site1@@@v9", settings.binding.captionText.getText().toString());
        assertEquals("看到 02:30 / 24:00 · 第3集", settings.binding.subtitleText.getText().toString());
        assertEquals("继续观看", settings.binding.titleText.getText().toString());
        Intent open = shadowOf(activity).getNextStartedActivity();
        while (open != null && open.getComponent() == null) open = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("site1", open.getStringExtra("key"));
        assertEquals("v9", open.getStringExtra("id"));
    }
}
