/*
 * Drives the profile tab's history card and the history screen under Robolectric against the local
 * server from Start.serve. Each test starts with an empty History table, saves or produces
 * entries, then waits with Start.idle until the card's texts change before asserting. The first
 * test shows that rows older than 60 days or saved under another config id are left out, and that
 * the newest remaining row is shown and opened in VideoActivity. The second plays a served video,
 * leaves it, and follows the saved position through the card, the history row and a second open.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.discovery.TimeFormats;
import app.dispatch.ApiEndpoints;

import com.solreza.app.R;
import com.solreza.app.Start;
import com.solreza.app.bean.History;
import com.solreza.app.db.AppDatabase;
import com.solreza.app.service.PlaybackService;
import com.solreza.app.ui.activity.HistoryActivity;
import com.solreza.app.ui.activity.HomeActivity;
import com.solreza.app.ui.activity.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

/** "Continue watching" on the profile tab: the config's newest history of the last 60 days, played on a tap. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRefreshTaskTest {

    private AppServer server;

    @Before
    public void serve() throws Exception {
        // Wiping the table keeps rows from earlier tests from becoming the newest entry the card
        // picks.
        AppDatabase.get().execute("DELETE FROM `History`");
        server = Start.serve();
    }

    @After
    public void stop() throws Exception {
        Start.stop(server);
    }

    /**
     * Every row gets the same progress: position 150,000 ms and duration 1,440,000 ms, which the
     * card formats as 02:30 / 24:00. The name is built from key so the assertions can tell rows
     * apart.
     */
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
        // 61 days is 5,270,400,000 ms, past the 60-day window of 5,184,000,000 ms, so this row of
        // the current config is too old. The next row is new but carries cid + 1, another config,
        // so neither qualifies.
        save("site1@@@old", cid, now - 61L * 24 * 3600 * 1000);
        save("site2@@@other", cid + 1, now);

        // With no qualifying row, the card falls back to the empty state asserted on its caption
        // and title below.
        settings.refreshContent(false);
        Start.idle(3000, () -> "暂无观看记录".contentEquals(settings.binding.captionText.getText()));
        assertEquals("暂无观看记录", settings.binding.captionText.getText().toString());
        assertEquals("去发现", settings.binding.titleText.getText().toString());

        // Both rows qualify, one second apart; v9 has the later createTime, so it is the one the
        // card must pick.
        save("site1@@@v8", cid, now - 2000);
        save("site1@@@v9", cid, now - 1000);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops what the start opened
        }
        // The click lets the card pick up the rows saved after its last refresh; the test then
        // waits for v9's name and expects the click's intent to open v9.
        settings.binding.titleText.performClick();
        Start.idle(3000, () -> "名 site1@@@v9".contentEquals(settings.binding.captionText.getText()));
        assertEquals("名 site1@@@v9", settings.binding.captionText.getText().toString());
        // The subtitle joins the formatted position, the duration and the remarks saved in save.
        assertEquals("看到 02:30 / 24:00 · 第3集", settings.binding.subtitleText.getText().toString());
        assertEquals("继续观看", settings.binding.titleText.getText().toString());
        Intent open = next(activity);
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
        // The history key "site1@@@v9" is split at "@@@": the part before becomes the "key" extra
        // and the part after becomes the "id" extra.
        assertEquals("site1", open.getStringExtra("key"));
        assertEquals("v9", open.getStringExtra("id"));
    }

    /** The next screen that the activity started, past the intents that name none. */
    private static Intent next(android.app.Activity activity) {
        // Started intents with no component, such as implicit ones, are skipped; null comes back
        // once nothing is left.
        Intent open = shadowOf(activity).getNextStartedActivity();
        while (open != null && open.getComponent() == null) open = shadowOf(activity).getNextStartedActivity();
        return open;
    }

    @Test
    public void leavingAVideoPartWatchedKeepsItsPlaceForHistoryTheCardAndTheNextOpen() throws Exception {
        // Robolectric binds a service only to a binder it is handed: the service as the system starts it.
        PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class), service.onBind(new Intent()));
        // The finally block destroys the service by hand, because it was built outside any
        // activity's lifecycle.
        try {
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setClass(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
            HomeActivity activity = home.get();
            FilterHost host = (FilterHost) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:0");
            // The banner exists only once the home tab's editor has laid out its list, so the
            // click below needs this wait.
            Start.idle(6000, () -> host.currentEditor() != null && host.currentEditor().binding.recycler.findViewById(R.id.banner) != null);
            while (shadowOf(activity).getNextStartedActivity() != null) {
                // drops what the start opened
            }
            ((RecyclerView) host.currentEditor().binding.recycler.findViewById(R.id.banner)).getChildAt(0).performClick();
            // Home is paused as it would be behind the video screen; next(activity) gives the
            // intent the banner click started.
            home.pause();
            ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, next(activity)).setup();
            // After waiting for playback state 3, five more seconds of play move the position past
            // the start, and left records where the video is left.
            Start.idle(10000, () -> video.get().hasPlayer() && video.get().service.controller.player.getPlaybackState() == 3);
            Start.idle(5000, () -> false);
            long left = video.get().service.controller.player.getCurrentPosition();
            video.get().onBackPressed();
            video.pause();
            String key = video.get().getHistoryKey();
            // The back press and the pause store the position; the wait ends once the stored value
            // has reached at least left.
            Start.idle(3000, () -> History.find(key) != null && History.find(key).getPosition() >= left);
            long saved = History.find(key).getPosition();
            assertTrue(saved >= left);
            home.resume();
            video.stop().destroy();

            activity.selectTab(2);
            SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:2");
            // The card's caption becomes the name of the video just played.
            Start.idle(3000, () -> "星辰旅人".contentEquals(settings.binding.captionText.getText()));
            assertEquals("星辰旅人", settings.binding.captionText.getText().toString());
            settings.binding.imageRow.getRoot().performClick();
            HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, next(activity)).setup().get();
            Start.idle(300, () -> false);
            View row = ((RecyclerView) history.binding.recycler).getChildAt(0);
            String progress = ((TextView) row.findViewById(R.id.progress)).getText().toString();
            // The row text joins the saved position, formatted by TimeFormats, with the 30-second
            // length of the served video.
            assertEquals("继续观看   看到 " + TimeFormats.format(saved) + " / 00:30", progress);

            // Continue watching starts near where it was left; the user's pause keeps the new place.
            settings.binding.titleText.performClick();
            Start.idle(3000, () -> false);
            // The title click starts VideoActivity for the card's entry; a position at or past
            // saved shows the player resumed from there.
            VideoActivity again = Robolectric.buildActivity(VideoActivity.class, next(activity)).setup().get();
            Start.idle(10000, () -> again.hasPlayer() && again.service.controller.player.getPlaybackState() == 3);
            assertTrue(again.service.controller.player.getCurrentPosition() >= saved);
            Start.idle(2000, () -> false);
            // Two seconds of play before this click let the stored position pass saved by more
            // than 1,000 ms, which the wait below requires.
            again.playerControls.playPauseButton.performClick();
            Start.idle(3000, () -> History.find(key).getPosition() > saved + 1000);
            assertTrue(History.find(key).getPosition() > saved + 1000);
        } finally {
            // Releases the service built at the start of the test, whether or not the steps above
            // passed.
            service.onDestroy();
        }
    }
}
