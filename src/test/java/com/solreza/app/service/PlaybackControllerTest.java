/*
 * Exercises PlaybackController while a WAV plays: speed clamping, track selection, subtitle
 * ordering and delivery to mpv, and the retry that ends in the play timeout. playing() binds a
 * service and waits until the chosen engine reports state 3 and its tracks hold b(1). Most tests
 * then act on service.controller and finish by calling onDestroy.
 */
package com.solreza.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.player.PreloadPlayer;
import app.playback.PlaybackController;
import app.prefs.Prefs;

import com.solreza.app.R;
import com.solreza.app.Start;
import com.solreza.app.bean.Sub;
import com.solreza.app.bean.Track;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import g1.e3_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The controller's jobs on a playing file: speed, tracks, subtitles, the retry and the play timeout. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerTest {

    /**
     * This is borrowed for its bind, media, writeWav and freeMpv helpers.
     */
    final PlaybackServiceTest service = new PlaybackServiceTest();

    @Before
    public void freeMpv() {
        service.freeMpv();
    }

    /** A service whose controller plays a 5-second WAV on the engine of the setting. */
    PlaybackService playing(int engine) throws Exception {
        Prefs.put(engine, "player_engine");
        PlaybackService service = this.service.bind();
        PlaybackController controller = service.controller;
        controller.loadMedia(PlaybackServiceTest.media(PlaybackServiceTest.writeWav(5000)), 15000L, 0L);
        // The wait also requires the tracks, because the track and subtitle tests need them loaded
        // before they select anything.
        Start.idle(5000, () -> controller.player.getPlaybackState() == 3 && controller.player.getCurrentTracks().b(1));
        assertTrue(controller.isPlaying());
        return service;
    }

    @Test
    public void speedIsClampedToItsRange() throws Exception {
        PlaybackService service = playing(0);
        PlaybackController controller = service.controller;
        // setPlaybackSpeed returns the speed it applied, and getSpeed reports the same value.
        assertEquals(2.0f, controller.setPlaybackSpeed(2.0f), 0f);
        assertEquals(2.0f, controller.getSpeed(), 0f);
        // 9.0 is clamped to the 5.0 ceiling.
        assertEquals(5.0f, controller.setPlaybackSpeed(9.0f), 0f);
        service.onDestroy();
    }

    @Test
    public void aSavedTrackIsSelectedByItsFormat() throws Exception {
        PlaybackService service = playing(1);
        PlaybackController controller = service.controller;
        e3_2 group = controller.player.j0().a.get(0);
        // The Track is built from the group's own format, so finding the group again depends on
        // that format and not on a list position.
        Track track = new Track(group.b.c, "audio", android.support.v4.media.session.b_2.h(group.a(0)));
        track.setSelected(true);
        controller.selectTracks(Collections.singletonList(track));
        // Selecting the track leaves an entry keyed by the group's b field.
        assertTrue(controller.player.C0().H.containsKey(group.b));
        service.onDestroy();
    }

    @Test
    public void aChosenSubtitleComesFirstAndMpvTakesIt() throws Exception {
        PlaybackService service = playing(1);
        PlaybackController controller = service.controller;
        File srt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.srt");
        try (FileOutputStream out = new FileOutputStream(srt)) {
            out.write("1\n00:00:00,000 --> 00:00:01,000\nHi\n".getBytes());
        }
        // The "?b" query makes this an address different from the chosen subtitle's, so it counts
        // as a separate entry.
        Sub other = Sub.from("file://" + srt.getPath() + "?b");
        controller.media.subs = new java.util.ArrayList<>(Collections.singletonList(other));
        Sub sub = Sub.from("file://" + srt.getPath());
        controller.selectSubtitle(sub);
        // The chosen subtitle goes to the head of the list, and the other entry stays after it.
        assertSame(sub, controller.media.subs.get(0));
        assertEquals(2, controller.media.subs.size());
        // mpv takes the subtitle in its session and plays on.
        Start.idle(3000, () -> controller.player.getCurrentTracks().b(3));
        assertTrue(controller.player.getCurrentTracks().b(3));
        assertEquals(3, controller.player.getPlaybackState());
        service.onDestroy();
    }

    @Test
    public void aSubtitleChosenWhileMpvLoadsIsSentOnceTheFileIsLoaded() throws Exception {
        Prefs.put(1, "player_engine");
        PlaybackService service = this.service.bind();
        PlaybackController controller = service.controller;
        controller.loadMedia(PlaybackServiceTest.media(PlaybackServiceTest.writeWav(5000)), 15000L, 0L);
        // State 2 means the file is still loading, which is the window this test needs for
        // selecting the subtitle.
        Start.idle(3000, () -> controller.player.getPlaybackState() == 2);
        File srt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.srt");
        try (FileOutputStream out = new FileOutputStream(srt)) {
            out.write("1\n00:00:00,000 --> 00:00:01,000\nHi\n".getBytes());
        }
        controller.selectSubtitle(Sub.from("file://" + srt.getPath()));
        // The subtitle only shows up after the load finishes, so the wait covers both steps.
        Start.idle(5000, () -> controller.player.getCurrentTracks().b(3));
        assertTrue(controller.player.getCurrentTracks().b(3));
        service.onDestroy();
    }

    @Test
    public void anUnreadableFileRetriesAsHlsUntilThePlayTimeout() throws Exception {
        Prefs.put(0, "player_engine");
        PlaybackService service = this.service.bind();
        PlaybackController controller = service.controller;
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.ts");
        // A zero-byte file gives the engine nothing it can read, which starts the retry.
        new FileOutputStream(empty).close();
        ShadowToast.reset();
        controller.loadMedia(PlaybackServiceTest.media(empty), 15000L, 0L);
        // The retry is detectable once the engine callback has a MIME type set.
        Start.idle(3000, () -> ((PreloadPlayer) controller.engine).callback.mimeType != null);
        assertEquals("application/x-mpegURL", ((PreloadPlayer) controller.engine).callback.mimeType);
        // A retry shows no error: the play timeout ends it.
        assertNull(ShadowToast.getTextOfLatestToast());
        // One 15 s jump of the main looper's clock, instead of idle's 50 ms steps, makes the play
        // timeout fire without any retry finishing in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_play_timeout), ShadowToast.getTextOfLatestToast());
        // Stopped: no retry loads the file again.
        Start.idle(1000, () -> false);
        // After the timeout the controller is idle, and the extra second of idling above shows no
        // retry brought it back.
        assertTrue(controller.isIdle());
        service.onDestroy();
    }
}
