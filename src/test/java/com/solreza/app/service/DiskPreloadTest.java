/*
 * Drives the disk preload end to end against the local AppServer. play() turns the preload
 * preferences on, loads a URL on engine 0, finds the PlayerPreloadController through the engine's
 * preload session, and waits until its playback handler holds a range task. The tests then watch
 * that task: one checks the byte ranges requested and that a replay makes no new requests, the
 * other checks the error and the rescheduling after a failed range.
 */
package com.solreza.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.model.MediaInfo;
import app.player.PreloadPlayer;
import app.player.VideoCache;
import app.playback.PlaybackController;
import app.prefs.Prefs;

import com.solreza.app.Start;
import preload.LoadTask;
import preload.PlayerPreloadController;

import org.junit.Before;
import org.junit.Test;
import playback.FilterViewHolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** The disk preload that the profile tab's preload settings turn on for a stream over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class DiskPreloadTest {

    /** Each test gets a cache in its own folder. */
    @Before
    public void newCache() {
        // VideoCache.cache is static, so without this reset one test's cached bytes could serve
        // the next test.
        VideoCache.cache = null;
    }

    /** Plays the address with the preload on (two threads) and returns the preload once it asked for its first range. */
    private static PlayerPreloadController play(PlaybackController controller, String url) throws Exception {
        // All four preferences are set before loadMedia, because the preload the helper goes on to
        // find has to exist for this load.
        Prefs.put(0, "player_engine");
        Prefs.put(true, "preload");
        Prefs.put(2, "preload_threads");
        Prefs.put(30, "preload_time");
        MediaInfo media = new MediaInfo();
        media.url = url;
        controller.loadMedia(media, 15000L, 0L);
        // The casts assume engine 0 builds a PreloadPlayer whose preload session is owned by a
        // PlayerPreloadController; any other type throws ClassCastException here.
        PlayerPreloadController preload = (PlayerPreloadController) ((PreloadPlayer) controller.engine).preloadSession.owner;
        assertNotNull(preload);
        // The preload drives the controller's own player instance, not a copy.
        assertSame(controller.player, preload.player);
        // Once it plays, the preload asks its thread for the range from the position on.
        Start.idle(5000, () -> preload.playbackHandler != null && preload.playbackHandler.task != null);
        return preload;
    }

    @Test
    public void anHttpStreamIsPreloadedIntoTheCacheThePlayerReadsFrom() throws Exception {
        AppServer server = Start.serve();
        try {
            PlaybackService service = new PlaybackServiceTest().bind();
            PlaybackController controller = service.controller;
            String url = server.baseUrl() + "/media/a.wav?ms=600000";
            PlayerPreloadController preload = play(controller, url);
            FilterViewHolder range = (FilterViewHolder) preload.playbackHandler.task;
            assertEquals(0L, range.positionMs);
            // The window is the preload time (30 s).
            assertEquals(30000L, range.durationMs);
            // idle also returns on timeout, so the assertion that follows is what fails if the
            // range never completes.
            Start.idle(5000, () -> range.completed);
            assertTrue(range.completed);
            // The player read the start. The preload's 30 s are the first 480002 bytes, read in two
            // segments (its two threads), the first one past what the player had cached.
            assertEquals(3, server.media.requests.size());
            assertEquals("/media/a.wav ", server.media.requests.get(0));
            assertTrue(server.media.requests.contains("/media/a.wav bytes=240001-480001"));
            // Played again, the whole file comes from the cache.
            controller.loadMedia(controller.media, 15000L, 0L);
            // The request count staying at 3 after the replay reaches state 3 shows that no byte
            // of the second play came from the server.
            Start.idle(5000, () -> controller.player.getPlaybackState() == 3);
            assertEquals(3, controller.player.getPlaybackState());
            assertEquals(3, server.media.requests.size());
            service.onDestroy();
        } finally {
            Prefs.put(false, "preload");
            Start.stop(server);
        }
    }

    @Test
    public void aFailedLoadReportsItsErrorAndTheCheckIsScheduledAgain() throws Exception {
        AppServer server = Start.serve();
        try {
            PlaybackService service = new PlaybackServiceTest().bind();
            PlayerPreloadController preload = play(service.controller, server.baseUrl() + "/media/b.wav?ms=600000&fail_ranges=600");
            FilterViewHolder range = (FilterViewHolder) preload.playbackHandler.task;
            // The load task is kept now, because the range clears activeTask when the request ends
            // and the error is read from this reference afterwards.
            LoadTask load = range.activeTask;
            // While the range's request waits, the controller's own next check is taken away.
            preload.handler.removeCallbacks(preload.checkRunnable);
            Start.idle(5000, () -> range.activeTask == null);
            assertTrue(load.error.getMessage().startsWith("HTTP 503"));
            assertFalse(range.completed);
            assertNull(range.activeTask);
            // The failed load put the check back on the preload's handler.
            assertTrue(preload.handler.hasCallbacks(preload.checkRunnable));
            service.onDestroy();
        } finally {
            Prefs.put(false, "preload");
            Start.stop(server);
        }
    }
}
