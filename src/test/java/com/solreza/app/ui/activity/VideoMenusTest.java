package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import android.widget.TextView;

import app.dialog.ParseDialog;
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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video screen's menus: the parsers of a page address, quick settings with the sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class VideoMenusTest {
    private final VideoActivityTest site = new VideoActivityTest();

    @Before
    public void setUp() throws Exception {
        site.setUp();
    }

    @After
    public void tearDown() {
        site.tearDown();
        if (StorageUtils.cache.timeline != null) ((android.os.CountDownTimer) StorageUtils.cache.timeline).cancel();
        StorageUtils.cache.timeline = null;
    }

    static <T> T shown(VideoActivity activity, Class<T> type) throws Exception {
        Start.idle(300, () -> false);
        for (Object fragment : activity.x0().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /** The list a dialog shows its items in. */
    static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aPageAddressPlaysThroughTheParserAndTheParseButtonPicksOne() throws Exception {
        AppServer server = Start.serve();
        try {
            JsonObject config = new JsonObject();
            config.add("sites", server.sites);
            config.add("parses", ParseRoutes.parses(server));
            ApiEndpoints.instance.applyConfig(config);
            VideoActivity activity = VideoActivityTest.open("demo", "202", "雪国列车少女");
            String media = server.baseUrl() + "/media/202a1.mp4";
            Start.idle(10000, () -> activity.hasPlayer() && activity.service.controller.media != null
                    && media.equals(activity.service.controller.media.url) && activity.service.controller.player.getPlaybackState() == 3);
            assertEquals(media, activity.service.controller.media.url);
            TextView parse = (TextView) ((PlayerControlsBinding) activity.binding.control.action).parse;
            assertEquals(View.VISIBLE, parse.getVisibility());
            parse.performClick();
            ParseDialog dialog = shown(activity, ParseDialog.class);
            TextView item = (TextView) dialog.binding.customList.getChildAt(0);
            assertEquals("解析一", item.getText().toString());
            activity.service.controller.media.url = "";
            item.performClick();
            Start.idle(10000, () -> media.equals(activity.service.controller.media.url));
            assertTrue(ApiEndpoints.instance.getParses().get(0).isSelected());
            assertEquals(media, activity.service.controller.media.url);
        } finally {
            server.stop();
            ApiEndpoints.instance.reset();
        }
    }

    @Test
    public void quickSettingsOpenTheSleepTimerAndAPickedTimeArmsTheCountdown() throws Exception {
        VideoActivity activity = VideoGesturesTest.playing("s1.wav");
        StorageUtils.cache.timeline = null;
        activity.clickActions[21].performClick();
        QuickSettingsDialog quick = shown(activity, QuickSettingsDialog.class);
        list(quick.getDialog().getWindow().getDecorView()).performItemClick(null, 5, 5);
        SleepTimerDialog timer = shown(activity, SleepTimerDialog.class);
        assertNotNull(timer);
        // time2 is tagged 30 minutes.
        timer.binding.tag2.performClick();
        Start.idle(1500, () -> false);
        assertTrue(StorageUtils.cache.timeline instanceof PlaybackCountdownTimer);
        assertTrue(StorageUtils.cache.remainingMs > 29 * 60_000L);
        assertEquals(null, shown(activity, SleepTimerDialog.class));
    }
}
