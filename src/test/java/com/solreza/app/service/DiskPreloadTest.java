package com.solreza.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import app.model.MediaInfo;
import app.player.PreloadPlayer;
import app.playback.PlaybackController;
import app.prefs.Prefs;

import com.solreza.app.Start;
import preload.PlayerPreloadController;

import org.junit.Test;
import playback.FilterViewHolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** The disk preload that the profile tab's preload settings turn on for a stream over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class DiskPreloadTest {

    @Test
    public void anHttpStreamIsPreloadedWhilePlaying() throws Exception {
        AppServer server = Start.serve();
        try {
            Prefs.put(0, "player_engine");
            Prefs.put(true, "preload");
            Prefs.put(2, "preload_threads");
            Prefs.put(30, "preload_time");
            PlaybackService service = new PlaybackServiceTest().bind();
            PlaybackController controller = service.controller;
            MediaInfo media = new MediaInfo();
            media.url = server.baseUrl() + "/api/live/media/CH1.wav";
            controller.loadMedia(media, 15000L, 0L);
            PlayerPreloadController preload = (PlayerPreloadController) ((PreloadPlayer) controller.engine).preloadSession.owner;
            assertNotNull(preload);
            assertSame(controller.player, preload.player);
            assertEquals(2, preload.config.maxPreloads);
            // Once it plays, the preload asks its thread for the range from the position on.
            Start.idle(5000, () -> preload.playbackHandler != null && preload.playbackHandler.task != null);
            FilterViewHolder range = (FilterViewHolder) preload.playbackHandler.task;
            assertEquals(0L, range.positionUs);
            assertEquals(controller.player.getDuration(), range.durationUs);
            service.onDestroy();
        } finally {
            Prefs.put(false, "preload");
            Start.stop(server);
        }
    }
}
