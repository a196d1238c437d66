/*
 * Drives the video screen's parse, cache, share, player-option and quick-settings controls under
 * Robolectric and checks that each one reaches the player, the share chooser or the sleep timer.
 * The rule built from a VideoActivityTest instance sets up the screen for every test. Two tests
 * also start a local AppServer, apply its sites (and parser routes) as the API config, and reset
 * ApiEndpoints in a finally block. The helpers shown and find locate dialog fragments and views so
 * the tests can click them as a user would. The sleep timer lives in the static
 * StorageUtils.cache, so tearDown cancels and clears it.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import android.widget.TextView;

import app.dialog.ParseDialog;
import app.dialog.PlayerOptionsDialog;
import app.dialog.SharePayload;
import app.dispatch.ApiEndpoints;
import app.discovery.PlaybackCountdownTimer;
import app.ui.binding.PlayerControlsBinding;
import com.google.gson.JsonObject;
import server.AppServer;
import server.ParseRoutes;
import app.discovery.StorageUtils;
import app.dialog.QuickSettingsDialog;
import app.dialog.SleepTimerDialog;
import com.solreza.app.Start;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The video screen's menus and dialogs: parsers, cache, share, player options, quick settings with the sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class VideoMenusTest {
    /**
     * Supplies the screen setup through its rule, and the sleep-timer test uses its service field
     * to deliver the stop intent by hand.
     */
    private final VideoActivityTest site = new VideoActivityTest();
    @Rule
    public final TestRule siteRule = VideoActivityTest.rule(site);

    @After
    public void tearDown() {
        // StorageUtils.cache is static and outlives the test, so a running timeline is cancelled
        // before the field is cleared; clearing the field alone would leave the CountDownTimer
        // able to fire during a later test.
        if (StorageUtils.cache.timeline != null) ((android.os.CountDownTimer) StorageUtils.cache.timeline).cancel();
        StorageUtils.cache.timeline = null;
    }

    /**
     * Returns the first fragment in activity.x0().getFragments() that is an instance of type, or
     * null when there is none; callers assert null to prove that a dialog has closed. The wait
     * runs first so that the fragment transaction of a button just clicked can commit before the
     * lookup.
     */
    static <T> T shown(VideoActivity activity, Class<T> type) throws Exception {
        Start.idle(300, () -> false);
        for (Object fragment : activity.x0().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /** The first view of the type under the root, with the text when one is given. */
    static <T extends View> T find(View view, Class<T> type, String text) {
        // With a null text, a view matches on its type alone; otherwise it is cast to TextView, so
        // the requested type must be a TextView such as Button, and its text must match exactly.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return type.cast(view);
        if (!(view instanceof ViewGroup)) return null;
        // The search is depth-first in child index order, so the first match in layout order wins:
        // of two matching Buttons under one parent, child 0 is returned.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The film whose episodes are page addresses, with the server's sites and parser as the config. */
    static VideoActivity openThroughTheParser(AppServer server) {
        // Adding the parses next to the sites lets an episode whose address is a page be resolved
        // through the parser; applyConfig changes the shared ApiEndpoints, which the callers reset
        // afterwards.
        JsonObject config = new JsonObject();
        config.add("sites", server.sites);
        config.add("parses", ParseRoutes.parses(server));
        ApiEndpoints.instance.applyConfig(config);
        return VideoActivityTest.open("demo", "202", "雪国列车少女");
    }

    @Test
    public void aPageAddressPlaysThroughTheParserAndTheParseButtonPicksOne() throws Exception {
        // The expected media address is built from this server's base URL; the finally block stops
        // the server and resets ApiEndpoints so its sites and parses do not carry over.
        AppServer server = Start.serve();
        try {
            VideoActivity activity = openThroughTheParser(server);
            String media = server.baseUrl() + "/media/202a1.mp4";
            // Waits up to ten seconds for the player to hold the parsed media address and report
            // state 3; checking the URL, not only that media is set, ensures that the parser's
            // result has replaced the page address.
            Start.idle(10000, () -> activity.hasPlayer() && activity.service.controller.media != null
                    && media.equals(activity.service.controller.media.url) && activity.service.controller.player.getPlaybackState() == 3);
            assertEquals(media, activity.service.controller.media.url);
            // The parse button is reached through the action views of the control binding and must
            // be visible for a film that plays through a parser.
            TextView parse = (TextView) ((PlayerControlsBinding) activity.binding.control.action).parse;
            assertEquals(View.VISIBLE, parse.getVisibility());
            parse.performClick();
            ParseDialog dialog = shown(activity, ParseDialog.class);
            TextView item = (TextView) dialog.binding.customList.getChildAt(0);
            assertEquals("解析一", item.getText().toString());
            // Blanking the URL before the pick means the next wait can succeed only after the pick
            // has parsed the page again and written the media address back.
            activity.service.controller.media.url = "";
            item.performClick();
            Start.idle(10000, () -> media.equals(activity.service.controller.media.url));
            // The pick is recorded on the first configured parser, which the shared ApiEndpoints
            // keeps until the reset below.
            assertTrue(ApiEndpoints.instance.getParses().get(0).isSelected());
            assertEquals(media, activity.service.controller.media.url);
        } finally {
            server.stop();
            ApiEndpoints.instance.reset();
        }
    }

    @Test
    public void cacheShareAndPlayerOptionsReachTheirJobs() throws Exception {
        // Only sites are configured here, with no parsers, so film 101 plays its media address
        // directly.
        AppServer server = Start.serve();
        try {
            JsonObject config = new JsonObject();
            config.add("sites", server.sites);
            ApiEndpoints.instance.applyConfig(config);
            VideoActivity activity = VideoActivityTest.open("demo", "101", "星辰旅人");
            String media = server.baseUrl() + "/media/101a1.mp4";
            Start.idle(10000, () -> activity.hasPlayer() && activity.history != null && activity.service.controller.media != null
                    && activity.service.controller.player.getPlaybackState() == 3);
            // Cache: with the selection cleared, the start keeps the sheet open and asks for an episode.
            activity.clickActions[2].performClick();
            // The cache control opens a plain dialog, not a fragment, so after the wait
            // ShadowDialog.getLatestDialog picks it up.
            Start.idle(300, () -> false);
            android.app.Dialog sheet = ShadowDialog.getLatestDialog();
            // Buttons are found by their labels under the dialog's decor view; clicking 清空 leaves
            // nothing selected, which is why 开始缓存 then answers with the toast and the sheet stays
            // open.
            find(sheet.getWindow().getDecorView(), Button.class, "清空").performClick();
            find(sheet.getWindow().getDecorView(), Button.class, "开始缓存").performClick();
            assertEquals("请至少选择一集", ShadowToast.getTextOfLatestToast());
            assertTrue(sheet.isShowing());
            // Dismissed by hand so that the sheet does not sit over the clicks that follow.
            sheet.dismiss();
            // Share: the dialog shows the playing address and hands it to the share sheet.
            activity.actions[9].performClick();
            // The share dialog's text is the address that is playing.
            SharePayload share = shown(activity, SharePayload.class);
            assertEquals(media, share.text);
            find(share.getDialog().getWindow().getDecorView(), Button.class, "分享").performClick();
            // The share button starts a chooser whose EXTRA_INTENT wraps the actual send intent,
            // so the address is read from the EXTRA_TEXT of that inner intent.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(media, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
            // Player options: the loop entry loops the player.
            activity.clickActions[9].performClick();
            PlayerOptionsDialog options = shown(activity, PlayerOptionsDialog.class);
            // performItemClick(null, 1, 1) clicks the list's second row without an item view; that
            // row is the loop entry.
            find(options.getDialog().getWindow().getDecorView(), ListView.class, null).performItemClick(null, 1, 1);
            assertTrue(activity.service.controller.isLooping());
        } finally {
            server.stop();
            ApiEndpoints.instance.reset();
        }
    }

    @Test
    public void quickSettingsOpenTheSleepTimerWhoseCountdownStopsThePlayback() throws Exception {
        // The timeline is cleared after playback starts, so the instanceof check below can only
        // see the timer that this test starts.
        VideoActivity activity = VideoGesturesTest.playing("s1.wav");
        StorageUtils.cache.timeline = null;
        // clickActions[21] opens quick settings, and the row at position 5 (the sixth) opens the
        // sleep timer dialog.
        activity.clickActions[21].performClick();
        QuickSettingsDialog quick = shown(activity, QuickSettingsDialog.class);
        find(quick.getDialog().getWindow().getDecorView(), ListView.class, null).performItemClick(null, 5, 5);
        SleepTimerDialog timer = shown(activity, SleepTimerDialog.class);
        assertNotNull(timer);
        // time2 is tagged 30 minutes.
        timer.binding.tag2.performClick();
        // After the wait, the cache holds a PlaybackCountdownTimer with more than 29 minutes left
        // (30 minutes less the time idled so far), and the timer dialog has closed itself.
        Start.idle(1500, () -> false);
        assertTrue(StorageUtils.cache.timeline instanceof PlaybackCountdownTimer);
        assertTrue(StorageUtils.cache.remainingMs > 29 * 60_000L);
        assertEquals(null, shown(activity, SleepTimerDialog.class));
        // When it runs out it asks the running service to stop, and the service stops.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(30));
        assertEquals(null, StorageUtils.cache.timeline);
        Intent stop;
        // Started services are taken in order until the STOP action appears, because playback
        // starts other services first; if the queue runs out, stop is null and the loop throws,
        // which fails the test.
        do {
            stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!playback.Actions.STOP.equals(stop.getAction()));
        // Robolectric does not run started services, so the stop intent is handed to the site's
        // service by hand; the shadow then shows stopSelf, and the player's state has dropped to
        // 1.
        site.service.onStartCommand(stop, 0, 1);
        assertTrue(shadowOf(site.service).isStoppedBySelf());
        assertEquals(1, activity.service.controller.player.getPlaybackState());
    }
}
