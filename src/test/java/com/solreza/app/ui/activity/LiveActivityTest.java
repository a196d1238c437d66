/*
 * Runs LiveActivity under Robolectric against a real PlaybackService, once on a local M3U file
 * opened directly and otherwise reached from the home screen's menu against the test server's live
 * config. Setup builds the service and registers it as the binder returned by bindService, so the
 * activity plays through this instance and the tests can read its controller. Setup also clears
 * the static LiveConfigHolder store. awaitPlaying is the common check: it polls the controller
 * until it holds the expected address and a player state of at least 3. Tests that start a server
 * through the home screen keep it in a field so teardown can stop it.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.dispatch.LiveConfigHolder;
import app.playback2.LocalBinder;
import app.prefs.Prefs;
import app.settings.FilterHost;
import app.update.UpdateGate;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.Start;
import com.solreza.app.bean.Config;
import com.solreza.app.bean.EpgData;
import com.solreza.app.bean.Group;
import com.solreza.app.service.PlaybackService;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import server.LiveRoutes;

/** The live screen on an .m3u file the test writes, and on the server's live config as the home menu opens it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = App.class)
public class LiveActivityTest {

    private PlaybackService service;

    @Before
    public void bindService() {
        Prefs.put(0, "player_engine");
        service = Robolectric.buildService(PlaybackService.class).create().get();
        // Any bindService for PlaybackService now receives a LocalBinder over this service, so the
        // activity and the test share one controller.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class), new LocalBinder(service));
        // The store is static, so configs, lives and the current pick from earlier tests are
        // dropped.
        LiveConfigHolder.store.configs.clear();
        LiveConfigHolder.store.lives.clear();
        LiveConfigHolder.store.current = null;
    }

    private LiveActivity launch(String url) {
        // Looks up the config for the address as type 1, makes it current, and starts the screen
        // with the "empty" extra set; on the menu path fromTheStart expects that extra to be
        // false.
        LiveConfigHolder.store.setConfig(Config.find(url, 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("empty", true);
        return Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
    }

    private static File write(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    /** Waits until the service's player plays (or played) the address. */
    private void awaitPlaying(String url) throws Exception {
        // Times out after 8 s, after which the assertion reports the address actually loaded.
        Start.idle(8000, () -> service.controller.media != null && url.equals(service.controller.media.url)
                && service.controller.player.getPlaybackState() >= 3);
        assertEquals(url, service.controller.media.url);
    }

    @Test
    public void anM3uFileGivesGroupsAndChannelsThatPlayAndStep() throws Exception {
        String a = "file://" + com.solreza.app.service.PlaybackServiceTest.writeWav(600).getPath();
        String b = a.replace("tone.wav", "tone2.wav");
        Files.copy(new File(a.substring(7)).toPath(), new File(b.substring(7)).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The two "One" entries share a name and group, so they become one channel with two lines:
        // two groups result, News with One and Two, and Music with Three.
        File m3u = write("tv.m3u", "#EXTM3U\n"
                + "#EXTINF:-1 group-title=\"News\",One\n" + a + "\n"
                + "#EXTINF:-1 group-title=\"News\",One\n" + b + "\n"
                + "#EXTINF:-1 group-title=\"News\",Two\n" + b + "\n"
                + "#EXTINF:-1 group-title=\"Music\",Three\n" + a + "\n");
        // With "across" on, stepping past the last channel of a group moves into the next group.
        Prefs.put(true, "across");
        LiveActivity activity = launch("file:/" + m3u.getPath());
        Start.idle(5000, () -> activity.currentChannel != null);
        assertEquals(2, activity.groupAdapter.items.size());
        assertEquals("News", activity.selectedGroup.getName());
        assertEquals(2, activity.channelAdapter.items.size());
        assertEquals("One", activity.currentChannel.getName());
        // The assertion expects this text view to show a time in HH:MM:SS form.
        assertTrue(((TextView) ((app.ui.binding.ComponentWrapper) activity.S.n).second).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        awaitPlaying(a);

        // Another line of the same channel, then the next channel, then across into the next group.
        activity.presenter.switchLine(false);
        // switchLine moved One from its first address to its second, b.
        awaitPlaying(b);
        activity.channelPanel.step(1);
        assertEquals("Two", activity.currentChannel.getName());
        // Stepping past Two, the last News channel, lands on Three, Music's first channel, which
        // plays a.
        activity.channelPanel.step(1);
        assertEquals("Music", activity.selectedGroup.getName());
        assertEquals("Three", activity.currentChannel.getName());
        awaitPlaying(a);

        // With "across" off a step wraps within the group.
        Prefs.put(false, "across");
        // Music has one channel, so a wrapping step stays on Three, and the saved index is then 0.
        activity.channelPanel.step(1);
        assertEquals("Three", activity.currentChannel.getName());
        assertEquals(0, LiveActivity.getSavedIndex());
    }

    /** The server the home menu's live TV reads, while a test runs one. */
    private AppServer server;

    @After
    public void stopServer() throws Exception {
        // Only tests that went through fromTheStart set the field; the failing-config test stops
        // its own server.
        if (server != null) Start.stop(server);
    }

    /** Opens live TV as a user does from the start: the home tab's "更多" menu, then "直播". */
    private LiveActivity fromTheStart() throws Exception {
        server = Start.serve();
        // Clears the gate statics so a refused build left by another test cannot block the start.
        UpdateGate.blocked = false;
        UpdateGate.release = null;
        HomeActivity home = Start.launch();
        Start.idle(500, () -> false);
        // The first tab's fragment, found by its pager tag, holds the vod_options button that
        // opens the menu.
        FilterHost tab = (FilterHost) home.getSupportFragmentManager().findFragmentByTag("android:switcher:0");
        tab.binding.root.findViewById(R.id.vod_options).performClick();
        Start.idle(200, () -> false);
        // Entry 3 of the menu dialog opens live TV.
        Community.pickInLatestDialog(3);
        Intent[] live = {null};
        // Skips intents without a component and waits for the one naming LiveActivity, which the
        // screen is then built from.
        Start.idle(8000, () -> (live[0] = shadowOf(home).getNextStartedActivity()) != null && live[0].getComponent() != null
                && live[0].getComponent().getClassName().equals(LiveActivity.class.getName()));
        // Unlike launch(), this path starts the screen with "empty" absent or false.
        assertFalse(live[0].getBooleanExtra("empty", true));
        return Robolectric.buildActivity(LiveActivity.class, live[0]).setup().get();
    }

    @Test
    public void fromTheStartLiveTvPlaysTheServersFirstChannel() throws Exception {
        LiveActivity activity = fromTheStart();
        assertEquals("CH1", activity.currentChannel.getName());
        awaitPlaying(server.baseUrl() + "/api/live/media/CH1.wav");
    }

    @Test
    public void aChannelWhoseLineIsGonePlaysItsNextLine() throws Exception {
        LiveActivity activity = fromTheStart();
        DownloadActivityTest.find(activity.channelListViews.channelList, "CH2").performClick();
        awaitPlaying(server.baseUrl() + "/api/live/media/CH2.wav");
        // The server was asked for the retired line first, and the channel then played its next
        // line, CH2.wav.
        assertTrue(LiveRoutes.requested.contains("/api/live/media/CH2-retired.wav"));
    }

    @Test
    public void tappingThePlayingChannelShowsItsGuideAProgrammePlaysThroughCatchUpAndATapOnTheVideoBringsBackTheLists() throws Exception {
        LiveActivity activity = fromTheStart();
        awaitPlaying(server.baseUrl() + "/api/live/media/CH1.wav");
        // Tapping the channel already playing swaps the channel list for its programme guide.
        DownloadActivityTest.find(activity.channelListViews.channelList, "CH1").performClick();
        Start.idle(200, () -> false);
        assertEquals(View.VISIBLE, activity.channelListViews.dataList.getVisibility());
        assertEquals(View.GONE, activity.channelListViews.channelList.getVisibility());
        // The first programme of today: the one before the hour, or the one now just after midnight.
        EpgData first = (EpgData) activity.dataAdapter.items.get(0);
        assertTrue(first.getTitle(), first.getTitle().matches("CH1 (earlier|now)"));
        // Clearing the log leaves only the requests made after the programme is tapped.
        LiveRoutes.requested.clear();
        DownloadActivityTest.find(activity.channelListViews.dataList, first.getTitle()).performClick();
        // Catch-up requests the channel's address with start set to the programme's start time,
        // formatted as yyyyMMddHHmmss in the system time zone.
        String start = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(Instant.ofEpochMilli(first.getStartTime()).atZone(ZoneId.systemDefault()));
        Start.idle(5000, () -> LiveRoutes.requested.contains("/api/live/media/CH1.wav?start=" + start));
        assertTrue(LiveRoutes.requested.toString(), LiveRoutes.requested.contains("/api/live/media/CH1.wav?start=" + start));

        // A tap on the video brings back the group and channel lists and the controls; another channel plays from them.
        View video = activity.playerHolder.video.player;
        // A down and an up at the same point 50 ms apart make a tap on the video view.
        long down = android.os.SystemClock.uptimeMillis();
        video.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        video.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, 50, 50, 0));
        assertEquals(View.VISIBLE, activity.channelListViews.groupList.getVisibility());
        assertEquals(View.VISIBLE, activity.channelListViews.channelList.getVisibility());
        assertEquals(View.GONE, activity.channelListViews.dataList.getVisibility());
        // The control at actions[14] is shown again along with the lists.
        assertTrue(activity.actions[14].isShown());
        DownloadActivityTest.find(activity.channelListViews.channelList, "CH2").performClick();
        awaitPlaying(server.baseUrl() + "/api/live/media/CH2.wav");
    }

    @Test
    public void theLineListShowsEachConfigByItsAddressAndAPickPlaysIt() throws Exception {
        LiveActivity activity = fromTheStart();
        String a = "file://" + com.solreza.app.service.PlaybackServiceTest.writeWav(600).getPath();
        String m3u = "file:/" + write("tv.m3u", "#EXTM3U\n#EXTINF:-1,One\n" + a + "\n").getPath();
        // A second config, the one-channel M3U file, joins the server's config in the store.
        LiveConfigHolder.store.configs.add(Config.find(m3u, 1));
        // actions[14] opens a dialog that lists every config by its address.
        activity.actions[14].performClick();
        Start.idle(200, () -> false);
        String rows = Community.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(rows, rows.contains(server.baseUrl()) && rows.contains(m3u));
        // Row 1 is the added M3U config; picking it plays its only channel.
        Community.pickInLatestDialog(1);
        awaitPlaying(a);
    }

    @Test
    public void aConfigThatFailsToLoadIsShown() throws Exception {
        // A local server rather than the field, so teardown leaves it alone and the finally block
        // stops it.
        AppServer server = Start.serve();
        try {
            LiveActivity activity = launch(server.baseUrl() + "/api/live/missing");
            Start.idle(5000, () -> ShadowToast.getTextOfLatestToast() != null);
            // The missing path answers 404, which reaches the user as a toast while the screen
            // stays up with no channel.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("HTTP 404"));
            assertNotNull(activity);
            assertEquals(null, activity.currentChannel);
        } finally {
            server.stop();
        }
    }
}
