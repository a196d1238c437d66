/*
 * Opens VideoActivity against a NanoHTTPD site API on loopback and checks loading, playing,
 * switching, history, favourites, danmaku and failures. setUp starts the server on a free port,
 * registers two sites, "t9" and "copy", that point at it, and binds a PlaybackService built by
 * Robolectric. tearDown destroys the service, stops the server and clears the sites. Each test
 * sets the detail JSON the server answers with, using silent WAV files from wav() as episode
 * addresses, opens the screen with open(), then waits with Start.idle for the player state it
 * asserts. rule() lets other screen tests reuse the same set-up.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.PlaybackState;
import app.dispatch.ApiEndpoints;
import app.prefs.Prefs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solreza.app.Start;
import com.solreza.app.bean.Config;
import com.solreza.app.bean.History;
import com.solreza.app.bean.Keep;
import com.solreza.app.bean.Site;
import com.solreza.app.service.PlaybackService;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The video screen opened on a site's item and on a local file, against a site API on loopback. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /** A site API: the detail of video "1" (two lines of two episodes each), and play answers that echo the episode's address. */
    static final class SiteApi extends NanoHTTPD {
        /**
         * The JSON answered for any path other than "/copy"; when it is null the server replies
         * with a 500, which is how a test makes the site fail.
         */
        String detail;
        /** The detail on the second site ("/copy"), which also finds the video by its name. */
        String copy;

        SiteApi() {
            // Port 0 lets the system pick a free port; the site addresses are built afterwards
            // from getListeningPort().
            super("127.0.0.1", 0);
        }

        @Override
        public Response serve(IHTTPSession session) {
            // A "play" parameter is handled before the path: "bad" gets a 500 so that a source can
            // fail, and any other value is echoed back as the "url" of a JSON answer, so the
            // player receives the episode's own address.
            String play = session.getParms().get("play");
            if ("bad".equals(play)) return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "down");
            if (play != null) {
                JsonObject answer = new JsonObject();
                answer.addProperty("url", play);
                return newFixedLengthResponse(Response.Status.OK, "application/json", answer.toString());
            }
            if (session.getUri().equals("/copy")) {
                // With a "wd" search parameter the copy site answers a one-item list with vod_id
                // "7" and the same name, which is how a search finds the copy; without it, the
                // copy site answers with the copy detail.
                String answer = session.getParms().containsKey("wd") ? "{\"list\":[{\"vod_id\":\"7\",\"vod_name\":\"山海\"}]}" : copy;
                return newFixedLengthResponse(Response.Status.OK, "application/json", answer);
            }
            if (detail == null) return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "down");
            return newFixedLengthResponse(Response.Status.OK, "application/json", detail);
        }
    }

    SiteApi api;
    /** The playback service the screens bind; released after each test so nothing plays on. */
    PlaybackService service;

    static File wav(String name, long ms) throws Exception {
        // 16 bytes per millisecond matches the header below: 8000 samples a second, one channel,
        // 16 bits each. For example, 2000 ms gives 32000 data bytes. The buffer is zero-filled, so
        // the file is silence of exactly that length.
        int size = (int) (16 * ms);
        ByteBuffer buffer = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own field: the 36 header bytes that follow
        // plus the data.
        buffer.put("RIFF".getBytes()).putInt(36 + size).put("WAVE".getBytes());
        // The fmt chunk: a 16-byte body, PCM format 1, one channel, 8000 Hz, 16000 bytes per
        // second, block align 2 and 16 bits per sample.
        buffer.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        buffer.put("data".getBytes()).putInt(size);
        // Files go in the app's cache dir, so reusing a name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(buffer.array());
        }
        return file;
    }

    @Before
    public void setUp() throws Exception {
        api = new SiteApi();
        api.start();
        // Danmaku loading is switched off and the player engine preference is set to 0 before any
        // screen opens, so every screen starts from the same settings.
        Prefs.put(false, "danmaku_load");
        Prefs.put(0, "player_engine");
        // Robolectric binds a service only to a binder it is handed: the service as the system starts it.
        service = Robolectric.buildService(PlaybackService.class).create().get();
        // Registers that binder for PlaybackService's component, so the screen's bindService
        // connects to the service built above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class), service.onBind(new Intent()));
        // Clears any earlier sites first; "t9" points at "/vod", which falls through to detail,
        // and "copy" points at "/copy".
        ApiEndpoints.instance.sites.clear();
        ApiEndpoints.instance.sites.add(site("t9", "http://127.0.0.1:" + api.getListeningPort() + "/vod"));
        ApiEndpoints.instance.sites.add(site("copy", "http://127.0.0.1:" + api.getListeningPort() + "/copy"));
    }

    /** This class's site server and bound service around another video screen test. */
    static org.junit.rules.TestRule rule(VideoActivityTest site) {
        // Wraps another class's tests in this class's setUp and tearDown through an
        // ExternalResource, so those tests get the same server, sites and bound service.
        return new org.junit.rules.ExternalResource() {
            @Override
            protected void before() throws Exception {
                site.setUp();
            }

            @Override
            protected void after() {
                site.tearDown();
            }
        };
    }

    static Site site(String key, String path) {
        // Builds the Site from a JSON string with the key used as both key and name.
        return new Gson().fromJson("{\"key\":\"" + key + "\",\"name\":\"" + key + "\",\"api\":\"" + path + "\"}", Site.class);
    }

    @After
    public void tearDown() {
        // Destroying the service ends the playback it holds, so audio from one test does not carry
        // into the next.
        service.onDestroy();
        api.stop();
        ApiEndpoints.instance.sites.clear();
    }

    static String detail(String playUrl) {
        return detail(playUrl, playUrl);
    }

    /**
     * Builds a detail list with a single vod "1". Its flags "线路一" and "线路二" are joined by "$$$",
     * and the two play-url strings are joined the same way. Each string is made of "name$address"
     * episodes joined by "#".
     */
    static String detail(String playUrl, String secondUrl) {
        JsonObject vod = new JsonObject();
        vod.addProperty("vod_id", "1");
        vod.addProperty("vod_name", "山海");
        // Two sentences; the first test below expects the summary to show only the first one.
        vod.addProperty("vod_content", "一个故事。后来的事");
        vod.addProperty("vod_play_from", "线路一$$$线路二");
        vod.addProperty("vod_play_url", playUrl + "$$$" + secondUrl);
        JsonArray list = new JsonArray();
        list.add(vod);
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result.toString();
    }

    /**
     * Passes key, id, name and an empty "pic" extra, and setup() takes the activity through
     * create, start and resume before it is returned.
     */
    static VideoActivity open(String key, String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("key", key).putExtra("id", id).putExtra("name", name).putExtra("pic", "");
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    @Test
    public void siteItemLoadsItsDetailAndPlaysTheFirstEpisodeToTheEnd() throws Exception {
        File first = wav("e1.wav", 2000);
        // Episode 1 lasts 2 s and episode 2 lasts 20 s, so the first ends within the wait below
        // while the second is still playing when it is paused.
        api.detail = detail("第1集$file://" + first.getPath() + "#第2集$file://" + wav("e2.wav", 20000).getPath());
        VideoActivity activity = open("t9", "1", "山海");
        // hasPlayer() is checked first, so the service's controller media is only read once the
        // player exists.
        Start.idle(5000, () -> activity.hasPlayer() && activity.service.controller.media != null);
        assertEquals("file://" + first.getPath(), activity.service.controller.media.url);
        PlaybackState state = (PlaybackState) activity.controller.state;
        // flags holds the two lines from vod_play_from.
        assertEquals(2, state.flags.size());
        assertEquals(2, activity.episodeAdapter.items.size());
        assertEquals("山海", activity.binding.title.getText().toString());
        assertEquals("一个故事。", activity.binding.summary.getText().toString());
        // The first episode plays to its end, and its end plays the next one.
        Start.idle(8000, () -> activity.service.controller.media.url.endsWith("e2.wav")
                && activity.service.controller.player.getPlaybackState() == 3);
        // Reaching e2.wav in playback state 3 shows that the end of episode 1 advanced to episode
        // 2.
        assertTrue(activity.service.controller.media.url.endsWith("e2.wav"));
        // The user's pause saves the episode and its place into history; the save runs on the serial executor.
        Start.idle(500, () -> false);
        // Click action 6 is the play/pause control; on a playing episode it pauses.
        activity.clickActions[6].performClick();
        // The long wait covers the history save queued on the serial executor; the condition
        // rereads the record until both the episode name and a non-zero position are there.
        Start.idle(30000, () -> History.find(activity.getHistoryKey()) != null
                && "第2集".equals(History.find(activity.getHistoryKey()).getVodRemarks()) && History.find(activity.getHistoryKey()).getPosition() > 0);
        History history = History.find(activity.getHistoryKey());
        assertNotNull(history);
        assertEquals("第2集", history.getVodRemarks());
        assertTrue(history.getPosition() > 0);
    }

    /** The row of a list that the screen shows, once the list has laid it out. */
    static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int index) throws Exception {
        // Waits up to 3 s for the RecyclerView to lay out more than index children; getChildAt
        // returns the row on screen, or null if the wait ran out.
        Start.idle(3000, () -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    @Test
    public void episodesAndSourcesSwitch() throws Exception {
        api.detail = detail("第1集$file://" + wav("e1.wav", 5000).getPath() + "#第2集$file://" + wav("e2.wav", 5000).getPath(),
                "第1集$file://" + wav("s1.wav", 5000).getPath() + "#第2集$file://" + wav("s2.wav", 5000).getPath());
        api.copy = detail("第1集$file://" + wav("q2.wav", 5000).getPath());
        // Id "2" gives this test its own history key; the server answers the same detail for any
        // id.
        VideoActivity activity = open("t9", "2", "山海");
        PlaybackState state = (PlaybackState) activity.controller.state;
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.media != null);
        // A tap on an episode row plays it.
        row(activity.binding.episodeList, 1).performClick();
        Start.idle(5000, () -> activity.service.controller.media.url.endsWith("e2.wav"));
        assertEquals("第2集", state.currentEpisode().getName());
        // At the end of the list there is no next episode: the screen says so and stays.
        activity.controller.stepForward(true, false);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.solreza.app.R.string.error_play_next), ShadowToast.getTextOfLatestToast());
        // After reversing, 第2集 is first in the list and is still the current episode, so the order
        // changes without changing what plays.
        activity.controller.reverseEpisodeOrder(true);
        assertEquals("第2集", state.currentFlag().getEpisodes().get(0).getName());
        assertEquals("第2集", state.currentEpisode().getName());
        // A tap on the second flag lists its episodes and plays the one the history names.
        row(activity.binding.flagList, 1).performClick();
        // Because 第2集 was current, switching to 线路二 picks that flag's 第2集, s2.wav.
        Start.idle(5000, () -> activity.service.controller.media.url.endsWith("s2.wav"));
        assertEquals("线路二", state.currentFlag().getFlag());
        assertTrue(activity.service.controller.media.url.endsWith("s2.wav"));
        // The episode lane now holds the second flag's episodes.
        assertEquals(state.currentFlag().getEpisodes(), activity.episodeLane.items);
        // The search lists the other site's copy; a tap on it switches the screen to it.
        activity.actions[2].performClick();
        android.view.View copy = row(activity.binding.quickList, 0);
        assertEquals("copy", ((android.widget.TextView) copy.findViewById(com.solreza.app.R.id.site)).getText().toString());
        copy.performClick();
        Start.idle(8000, () -> activity.service.controller.media.url.endsWith("q2.wav"));
        assertEquals("copy", activity.getKey());
        assertTrue(activity.service.controller.media.url.endsWith("q2.wav"));
    }

    @Test
    public void localFilePlaysAsItsOwnEpisode() throws Exception {
        File file = wav("local.wav", 300);
        VideoActivity activity = open("push_agent", "file://" + file.getPath(), file.getName());
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.media != null
                && activity.service.controller.player.getPlaybackState() == 4);
        assertEquals("file://" + file.getPath(), activity.service.controller.media.url);
        assertEquals(4, activity.service.controller.player.getPlaybackState());
    }

    @Test
    public void theNotificationsNextPlaysTheNextEpisode() throws Exception {
        // Episode 1 is 20 s long, so it is still playing when the notification's action moves
        // playback to episode 2.
        api.detail = detail("第1集$file://" + wav("n1.wav", 20000).getPath() + "#第2集$file://" + wav("n2.wav", 5000).getPath());
        VideoActivity activity = open("t9", "29", "山海");
        android.app.NotificationManager manager = (android.app.NotificationManager) activity.getSystemService(android.app.NotificationManager.class);
        // Waits for the service to post its notification under NOTIFICATION_ID.
        Start.idle(8000, () -> shadowOf(manager).getNotification(PlaybackService.NOTIFICATION_ID) != null);
        // Clearing the started services first makes the next one seen the one from the action sent
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // Action 1 of the notification is sent as its PendingIntent, as a tap on it would send it.
        shadowOf(manager).getNotification(PlaybackService.NOTIFICATION_ID).actions[1].actionIntent.send();
        Start.idle(1000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // The receiver starts the service with the button's action, which the system hands it.
        service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 1);
        Start.idle(5000, () -> activity.service.controller.media.url.endsWith("n2.wav"));
        assertEquals("第2集", ((PlaybackState) activity.controller.state).currentEpisode().getName());
    }

    @Test
    public void aDiscImageTheUserOpensPlaysAsADisc() throws Exception {
        File iso = new File(RuntimeEnvironment.getApplication().getCacheDir(), "disc.iso");
        // The disc image bytes come from DiscMediaSourceTest.sacdImage().
        java.nio.file.Files.write(iso.toPath(), app.dorrerel.DiscMediaSourceTest.sacdImage());
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(iso), "application/x-iso9660-image");
        // The manifest must route a view intent for an ISO image to HomeActivity, the screen that
        // opens the address on the video screen.
        assertEquals(HomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0).get(0).activityInfo.name);
        // The home screen opens the file's address on the video screen.
        VideoActivity activity = open("push_agent", view.getData().toString(), view.getData().toString());
        // Waits up to 10 s for state 3, the state these tests treat as playing, so the engine has
        // a chosen audio format before it is read.
        Start.idle(10000, () -> activity.hasPlayer() && activity.service.controller.player.getPlaybackState() == 3);
        // The disc's stereo area plays.
        assertEquals(2, ((media.engine.PlayerCore) activity.service.controller.engine.getPlayer()).audioFormat.channelCount);
    }

    @Test
    public void historyRestoresThePositionAndTheIntroAndSavesTheProgress() throws Exception {
        File first = wav("h1.wav", 6000);
        api.detail = detail("第1集$file://" + first.getPath());
        History saved = new History();
        // The history key is the site key, the id and the current config id joined by "@@@", so
        // this record matches what the screen opens for "t9" and "4".
        saved.setKey("t9@@@4@@@" + ApiEndpoints.currentConfigId());
        saved.setVodFlag("线路一");
        saved.setVodRemarks("第1集");
        // The saved position is 1.5 s and the intro is 2.5 s; the intro is later, so playback must
        // start at 2500 ms or beyond.
        saved.setPosition(1500);
        saved.setOpening(2500);
        saved.save();
        VideoActivity activity = open("t9", "4", "山海");
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.media != null
                && activity.service.controller.player.getPlaybackState() == 3);
        // The start is the later of the skipped intro and the saved position.
        assertTrue(activity.service.controller.player.getCurrentPosition() >= 2500);
        // The intro label shows 2500 ms in whole seconds, "00:02".
        assertEquals("00:02", ((android.widget.TextView) activity.binding.control.skipControls.opening).getText().toString());
        // Pausing first keeps the position fixed between reading it and saving it, so the saved
        // value can be compared exactly.
        activity.service.controller.pause();
        long position = activity.service.controller.player.getCurrentPosition();
        activity.controller.saveCurrentProgress();
        // The save runs on the serial executor.
        Start.idle(30000, () -> History.find(activity.getHistoryKey()).getPosition() == position);
        assertEquals(position, History.find(activity.getHistoryKey()).getPosition());
        // The saved duration is the file's 6000 ms.
        assertEquals(6000, History.find(activity.getHistoryKey()).getDuration());
    }

    @Test
    public void theCommentsTabAsksASignedOutUserToSignIn() throws Exception {
        api.detail = detail("第1集$file://" + wav("c1.wav", 300).getPath());
        VideoActivity activity = open("t9", "5", "山海");
        activity.commentPanel.commentTab.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The tab starts LoginActivity instead of opening the comment panel, which stays GONE.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(android.view.View.GONE, activity.commentPanel.commentPanelView.getVisibility());
    }

    @Test
    public void aTypedDanmakuIsSentAtThePlayingPosition() throws Exception {
        // The AppServer receives the danmaku; it is stopped and the session token is cleared in
        // finally, even when an assertion fails.
        server.AppServer server = Start.serve();
        try {
            // Stores token "t" in community_session so that the send has a session to use.
            RuntimeEnvironment.getApplication().getSharedPreferences("community_session", 0).edit().putString("token", "t").commit();
            File file = wav("d1.wav", 5000);
            VideoActivity activity = open("push_agent", "file://" + file.getPath(), file.getName());
            Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.player.getPlaybackState() == 3);
            activity.binding.danmakuInput.setText("  好看  ");
            // The send goes through the IME action; the input is cleared once the send has gone
            // through, which the wait below watches for.
            activity.binding.danmakuInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
            Start.idle(5000, () -> activity.binding.danmakuInput.getText().length() == 0);
            // Takes the first danmaku the server recorded under the first episode entry it holds.
            JsonObject sent = server.danmaku.episodes.values().iterator().next().get(0);
            // The spaces around the typed text are trimmed before sending.
            assertEquals("好看", sent.get("content").getAsString());
            // A time_ms above zero shows that the send used the playing position and not the start
            // of the file.
            assertTrue(sent.get("time_ms").getAsLong() > 0);
        } finally {
            RuntimeEnvironment.getApplication().getSharedPreferences("community_session", 0).edit().clear().commit();
            server.stop();
        }
    }

    @Test
    public void aVideoWithoutSourcesSwitchesToAnotherSitesCopy() throws Exception {
        // The detail has no play_from or play_url, so the screen has nothing to play and has to
        // find a copy on the other site.
        api.detail = "{\"list\":[{\"vod_id\":\"6\",\"vod_name\":\"山海\"}]}";
        api.copy = detail("第1集$file://" + wav("q1.wav", 300).getPath());
        VideoActivity activity = open("t9", "6", "山海");
        // The wait requires the switch to have happened, the player to exist and a media item to
        // be set.
        Start.idle(8000, () -> activity.getKey().equals("copy") && activity.hasPlayer() && activity.service.controller.media != null);
        assertEquals("copy", activity.getKey());
        // "7" is the vod_id carried by the copy site's search answer.
        assertEquals("7", activity.getId());
        assertTrue(activity.service.controller.media.url.endsWith("q1.wav"));
    }

    @Test
    public void theKeepControlAddsAndRemovesFavouritesThatOpenAgain() throws Exception {
        // Deleting all favourites and saving an active config gives the test a fixed starting
        // point.
        Keep.deleteAll();
        ApiEndpoints.instance.activeConfig = Config.create(0).url("http://127.0.0.1/keep-video.json").save();
        // The favourites screen is opened first and stays open, so the test can see its list
        // reload as favourites change.
        KeepActivity keeps = Robolectric.buildActivity(KeepActivity.class).setup().get();
        api.detail = detail("第1集$file://" + wav("k1.wav", 300).getPath());
        VideoActivity first = open("t9", "21", "山海");
        // The keep control is waited on until it is visible, after the detail has loaded.
        Start.idle(5000, () -> first.binding.keep.getVisibility() == View.VISIBLE);
        first.binding.keep.performClick();
        // The second video is the same detail renamed "长河" with its own file, opened under id
        // "22".
        api.detail = detail("第1集$file://" + wav("k2.wav", 300).getPath()).replace("山海", "长河");
        VideoActivity second = open("t9", "22", "长河");
        Start.idle(5000, () -> second.binding.keep.getVisibility() == View.VISIBLE);
        // A video that is not kept shows "收藏" before the tap.
        assertEquals("收藏", second.binding.keep.getText().toString());
        second.binding.keep.performClick();
        assertTrue(second.binding.keep.isSelected());
        // The open favourites list reloads: newest first.
        TextView name = row((RecyclerView) keeps.binding.store, 1).findViewById(com.solreza.app.R.id.name);
        assertEquals("山海", name.getText().toString());
        // Tapping the first screen's control again removes "山海", so its label returns to "收藏" and
        // the open list drops to one item.
        first.binding.keep.performClick();
        assertEquals("收藏", first.binding.keep.getText().toString());
        Start.idle(3000, () -> keeps.adapter.getItemCount() == 1);
        assertEquals(1, keeps.adapter.getItemCount());
        // The detail served when the favourite reopens points at a new file, so playing k3.wav
        // shows the screen loaded it again.
        api.detail = detail("第1集$file://" + wav("k3.wav", 300).getPath()).replace("山海", "长河");
        row((RecyclerView) keeps.binding.store, 0).performClick();
        // The intent started by the favourites row is replayed into a new VideoActivity, whose id
        // must be the kept video's "22".
        VideoActivity reopened = Robolectric.buildActivity(VideoActivity.class, shadowOf(keeps).getNextStartedActivity()).setup().get();
        assertEquals("22", reopened.getId());
        Start.idle(8000, () -> reopened.binding.keep.isSelected() && reopened.service.controller.media.url.endsWith("k3.wav"));
        assertTrue(reopened.service.controller.media.url.endsWith("k3.wav"));
        // A kept video shows "已收藏".
        assertEquals("已收藏", reopened.binding.keep.getText().toString());
    }

    @Test
    public void emptyOrFailingAnswersShowTheEmptyStateOrTheError() throws Exception {
        // An empty list leaves nothing to show; progressLayout state 3 is the state both the empty
        // answer and the failing answer must settle on.
        api.detail = "{\"list\":[]}";
        VideoActivity empty = open("t9", "3", "山海");
        Start.idle(5000, () -> empty.binding.progressLayout.state == 3);
        assertEquals(3, empty.binding.progressLayout.state);
        // The episode address "bad" becomes the play parameter that the server fails with a 500.
        api.detail = detail("第1集$bad");
        VideoActivity badSource = open("t9", "8", "山海");
        Start.idle(8000, () -> "ERROR_CODE_IO_FILE_NOT_FOUND".equals(ShadowToast.getTextOfLatestToast()));
        // A source whose play answer fails plays nothing and shows the player's error.
        assertEquals("ERROR_CODE_IO_FILE_NOT_FOUND", ShadowToast.getTextOfLatestToast());
        // The media url stays empty because no play answer came back.
        assertEquals("", badSource.service.controller.media.url);
        // A null detail makes every detail request a 500, so the screen gets no flags at all.
        api.detail = null;
        VideoActivity failing = open("t9", "3", "山海");
        Start.idle(5000, () -> failing.binding.progressLayout.state == 3);
        assertEquals(3, failing.binding.progressLayout.state);
        assertTrue(((PlaybackState) failing.controller.state).flags.isEmpty());
    }
}
