/*
 * Checks that, with both preload preferences on, the video screen prepares the next episode's
 * source while the current one plays and then plays it from that source when its row is tapped.
 * setUp and tearDown call a VideoActivityTest instance for the screen's site API and environment.
 * tearDown also switches the preferences off, because Prefs persist between tests. The test
 * reaches the PreloadManager through the engine's loader and watches its source cache.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.player.PreloadPlayer;
import app.prefs.Prefs;

import com.solreza.app.Start;

import java.io.File;

import media.Item;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import preload.PreloadItem;
import preload.PreloadManager;

/** The next episode preloaded while one plays on the video screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoPreloadTest {

    /**
     * Its setUp and tearDown are called by hand from this class's own, with the preference reset
     * placed before its teardown.
     */
    final VideoActivityTest screen = new VideoActivityTest();

    @Before
    public void setUp() throws Exception {
        screen.setUp();
    }

    @After
    public void tearDown() {
        Prefs.put(false, "preload");
        Prefs.put(false, "preload_next_episode");
        screen.tearDown();
    }

    @Test
    public void theNextEpisodesSourceIsPreparedWhileOnePlaysAndPlaysWhenTapped() throws Exception {
        Prefs.put(true, "preload");
        Prefs.put(true, "preload_next_episode");
        // The second file lasts 2000 ms and the first 20000 ms, so the first is still playing
        // while the second preloads, and the final duration tells which file plays.
        File second = VideoActivityTest.wav("p2.wav", 2000);
        // Episodes are joined by # and each is name$url, which gives two episodes pointing at
        // local files.
        screen.api.detail = VideoActivityTest.detail("第1集$file://" + VideoActivityTest.wav("p1.wav", 20000).getPath() + "#第2集$file://" + second.getPath());
        VideoActivity activity = VideoActivityTest.open("t9", "29p", "山海");
        Start.idle(5000, () -> activity.hasPlayer() && activity.service.controller.media != null);
        // The manager is the owner of the loader that belongs to the PreloadPlayer engine; the
        // casts fail if another engine or owner is in use.
        PreloadManager manager = (PreloadManager) ((PreloadPlayer) activity.service.controller.engine).loader.owner;
        // The first episode's play answer plays; the second one's is fetched and handed to the preload manager.
        Start.idle(8000, () -> manager.sourceCache.items.size() == 1 && manager.current() == null);
        assertEquals(1, manager.sourceCache.items.size());
        PreloadItem item = (PreloadItem) manager.sourceCache.items.values().iterator().next();
        assertEquals("file://" + second.getPath(), ((Item) item.mediaPeriodId).uri.toString());
        // Its source was prepared ahead: the child reported its timeline, and the manager moved past it.
        assertNotNull(item.getSource().playbackInfo);
        assertNull(manager.current());
        // A tap on the second episode plays it from that source.
        VideoActivityTest.row(activity.binding.episodeList, 1).performClick();
        Start.idle(8000, () -> activity.service.controller.media.url.endsWith("p2.wav") && activity.service.controller.player.getPlaybackState() == 3);
        // A duration of 2000 proves that the second file plays and not the 20-second first one,
        // which fits a tap that played the prepared source.
        assertEquals(2000, activity.service.controller.player.getDuration());
    }
}
