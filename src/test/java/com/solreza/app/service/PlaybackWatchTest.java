/*
 * Drives a bound PlaybackService in two ways. One test feeds frame-drop counters straight into
 * mpv's client and checks that the super-resolution level steps down. The other starts the local
 * HTTP server and reads the /state JSON while a clip plays. Both tests write prefs and
 * process-wide server settings, so each puts them back in a finally block. Without that, a failed
 * assertion would leave mpv, a changed level or a changed proxy port for the tests that run after
 * it.
 */
package com.solreza.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.media3.mpvplayer.nativebridge.MpvClient;

import app.mpv.MpvPlayer;
import app.playback.PlaybackController;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.server.LocalServer;

import com.github.catvod.Proxy;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solreza.app.Start;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What watches a playing service: the super-resolution guard and the remote control's status. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackWatchTest {

    @Test
    public void repeatedFrameDropsLowerSuperResolutionToStandard() throws Exception {
        // The playback service test's helpers are reused here: freeMpv prepares the mpv engine
        // before bind starts the service.
        PlaybackServiceTest setup = new PlaybackServiceTest();
        setup.freeMpv();
        // These prefs are written before bind so the service starts with them. Level 3 is the
        // value the final assertion expects the guard to lower.
        Prefs.put(1, "player_engine");
        Prefs.putInt(3, "video_super_resolution");
        Prefs.putInt(1, "video_super_resolution_prev_engine");
        PlaybackService service = setup.bind();
        PlaybackController controller = service.controller;
        try {
            // A 60000 ms WAV keeps playback going well past the three 4 s samples the guard needs
            // here, so the clip can't end mid-test.
            controller.loadMedia(PlaybackServiceTest.media(PlaybackServiceTest.writeWav(60000)), 15000L, 0L);
            Start.idle(5000, () -> controller.player.getPlaybackState() == 3);
            // The MpvClient behind the player is taken out so the test can set mpv's counters
            // directly instead of dropping real frames.
            MpvClient client = (MpvClient) com.bumptech.glide.e_2.i((MpvPlayer) controller.player);
            // mpv reports its drop counters; the guard samples them every 4 s from the first ready state.
            client.setPropertyInt("frame-drop-count", 0);
            // The zero sample is a baseline. The wait ends once the guard has taken it and
            // controller.lastState reads 0.
            Start.idle(6000, () -> controller.lastState == 0);
            // Ten new drops within one interval count as one heavy interval, which the next wait
            // sees as controller.state becoming 1.
            client.setPropertyInt("frame-drop-count", 10);
            Start.idle(6000, () -> controller.state == 1);
            assertEquals(1, controller.state);
            // The decoder counter rising by 10 in the following interval makes the second heavy
            // interval in a row.
            client.setPropertyInt("decoder-frame-drop-count", 10);
            Start.idle(6000, () -> PlayerSettings.getVideoSuperResolution() != 3);
            // Two heavy intervals in a row: the level falls to standard and the guard starts over.
            assertEquals(2, PlayerSettings.getVideoSuperResolution());
            assertEquals(-1, controller.lastState);
        } finally {
            // These writes are in finally so that later tests don't start with super resolution or
            // the mpv engine still set.
            Prefs.putInt(0, "video_super_resolution");
            Prefs.put(0, "player_engine");
            service.onDestroy();
        }
    }

    @Test
    public void theRemoteControlsStatusReportsWhatPlays() throws Exception {
        // Any server left running by an earlier test is shut down first, so launch starts one
        // afresh.
        LocalServer.shutdown();
        // The server is reached on this lan_ip address, which the request URL below repeats.
        Prefs.putString("lan_ip", "127.0.0.2");
        // The home screen starts the local server (here on a free port); /state reads the playing service.
        Proxy.set(0);
        // The port is read with Proxy.getPort() after launch, when the server has taken the free
        // port.
        LocalServer.launch();
        // playing() gives a service already playing; the duration assertion below expects its clip
        // to be 5000 ms.
        PlaybackService service = new PlaybackJobsTest().playing();
        try {
            AtomicReference<String> status = new AtomicReference<>();
            // The request runs on its own thread because OkHttp's execute blocks, while Start.idle
            // keeps the main looper turning so the service can answer.
            new Thread(() -> {
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.2:" + Proxy.getPort() + "/state").build()).execute()) {
                    status.set(response.body().string());
                } catch (Exception e) {
                    // A failure stores the exception text, so the wait still ends and the JSON
                    // parse below fails with that text in view.
                    status.set(e.toString());
                }
            }).start();
            Start.idle(3000, () -> status.get() != null);
            JsonObject state = JsonParser.parseString(status.get()).getAsJsonObject();
            assertEquals(3, state.get("state").getAsInt());
            assertEquals(service.controller.getUrl(), state.get("url").getAsString());
            assertEquals(5000L, state.get("duration").getAsLong());
            assertEquals(1.0f, state.get("speed").getAsFloat(), 0f);
            long position = state.get("position").getAsLong();
            // The position is only bounded, since playback advances between the request and the
            // check; any value from 0 up to 4999 passes.
            assertTrue(position + " ms", position >= 0 && position < 5000);
        } finally {
            LocalServer.shutdown();
            // The proxy port that the test set to 0 is put back.
            Proxy.set(9978);
            service.onDestroy();
        }
    }
}
