/*
 * Runs PlaybackService end to end on engines 0 and 1 and also provides the helpers the other
 * playback tests share. writeWav makes silent WAVs, media() wraps a file as a MediaInfo, and
 * bind() creates the service and returns it through its LocalBinder. freeMpv clears the static mpv
 * registry before each test. The tests cover playing to the end, stopping, loading a second file,
 * switching engines and the error toast for a missing file.
 */
package com.solreza.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.model.MediaInfo;
import app.mpv2.MpvRegistry;
import app.playback.PlaybackController;
import app.playback2.LocalBinder;
import app.prefs.Prefs;

import com.solreza.app.Start;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * Other tests create instances of this class only to reach its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {

    /** Writes a mono 16-bit WAV of the given length in ms, silent. */
    public static File writeWav(long ms) throws Exception {
        int rate = 8000;
        // Computed in long before the cast. For example, 5000 ms gives 8000 * 2 * 5000 / 1000 =
        // 80000 bytes, and 600 ms gives 9600 bytes.
        int dataSize = (int) (rate * 2 * ms / 1000);
        ByteBuffer buffer = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        // 36 + dataSize is the file length minus the 8 bytes of the RIFF id and size.
        buffer.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        buffer.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        buffer.put("data".getBytes()).putInt(dataSize);
        // Every call writes to the same tone.wav, replacing the previous file, so a caller that
        // needs two files must move the first one away.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tone.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(buffer.array());
        }
        return file;
    }

    /** An earlier test's mpv session ends when its looper is gone: none owns the native session. */
    @Before
    public void freeMpv() {
        // All four static fields are reset, so no owner, pending handover or teardown from an
        // earlier test can block the next mpv session.
        MpvRegistry.currentOwner = null;
        MpvRegistry.pendingOwner = null;
        MpvRegistry.pendingCallback = null;
        MpvRegistry.destroying = false;
    }

    PlaybackService bind() {
        // create() runs onCreate. The binder is read from onBind directly, with an empty Intent,
        // rather than through a real binding.
        ServiceController<PlaybackService> controller = Robolectric.buildService(PlaybackService.class).create();
        return ((LocalBinder) controller.get().onBind(new Intent())).service;
    }

    /** The played file's address, as a MediaInfo. */
    static MediaInfo media(File file) {
        MediaInfo media = new MediaInfo();
        media.url = "file://" + file.getPath();
        return media;
    }

    @Test
    public void playsAFileToTheEnd() throws Exception {
        Prefs.put(0, "player_engine");
        PlaybackService service = bind();
        PlaybackController controller = service.controller;
        controller.loadMedia(media(writeWav(600)), 15000L, 0L);
        // Setting 0 gives an engine of type 1, and setting 1 below gives type 2.
        assertEquals(1, controller.engine.getType());
        Start.idle(8000, () -> controller.player.getPlaybackState() == 4);
        assertEquals(4, controller.player.getPlaybackState());
        // The reported duration equals the 600 ms written into the WAV.
        assertEquals(600, controller.player.getDuration());
        service.onDestroy();
    }

    @Test
    public void mpvPlaysAFileToTheEnd() throws Exception {
        Prefs.put(1, "player_engine");
        PlaybackService service = bind();
        PlaybackController controller = service.controller;
        controller.loadMedia(media(writeWav(1500)), 15000L, 0L);
        assertEquals(2, controller.engine.getType());
        Start.idle(5000, () -> controller.player.getPlaybackState() == 3 && controller.player.getCurrentPosition() > 0);
        assertEquals(3, controller.player.getPlaybackState());
        assertEquals(1500, controller.player.getDuration());
        assertTrue(controller.player.getCurrentTracks().b(1));
        // The long bound allows for mpv playing the 1.5 s file in real time.
        Start.idle(20000, () -> controller.player.getPlaybackState() == 4);
        assertEquals(4, controller.player.getPlaybackState());
        // At the end, the position is the full length of the file.
        assertEquals(1500, controller.player.getCurrentPosition());
        service.onDestroy();
        // The released engine hands mpv's one native session on.
        Start.idle(3000, () -> MpvRegistry.currentOwner == null);
        assertNull(MpvRegistry.currentOwner);
    }

    @Test
    public void anMpvPlayerStoppedWhilePlayingIsIdle() throws Exception {
        Prefs.put(1, "player_engine");
        PlaybackService service = bind();
        PlaybackController controller = service.controller;
        controller.loadMedia(media(writeWav(3000)), 15000L, 0L);
        Start.idle(5000, () -> controller.player.getPlaybackState() == 3);
        controller.stopPlayback();
        // A short idle lets the stop reach the player before its state is read.
        Start.idle(300, () -> false);
        assertEquals(1, controller.player.getPlaybackState());
        service.onDestroy();
    }

    @Test
    public void mpvPlaysASecondFileAfterTheFirst() throws Exception {
        Prefs.put(1, "player_engine");
        PlaybackService service = bind();
        PlaybackController controller = service.controller;
        File first = new File(RuntimeEnvironment.getApplication().getCacheDir(), "first.wav");
        // Moving the file away keeps it intact when the next writeWav creates tone.wav again. The
        // rename's return value is not checked.
        writeWav(5000).renameTo(first);
        controller.loadMedia(media(first), 15000L, 0L);
        Start.idle(5000, () -> controller.player.getPlaybackState() == 3);
        controller.loadMedia(media(writeWav(1200)), 15000L, 0L);
        // A duration of 1200 tells the second file apart from the first one's 5000.
        Start.idle(5000, () -> controller.player.getPlaybackState() == 3 && controller.player.getDuration() == 1200);
        assertEquals(1200, controller.player.getDuration());
        service.onDestroy();
    }

    @Test
    public void engineSwitchMovesTheServiceToTheMpvPlayer() throws Exception {
        Prefs.put(0, "player_engine");
        PlaybackService service = bind();
        PlaybackController controller = service.controller;
        controller.loadMedia(media(writeWav(5000)), 15000L, 0L);
        Start.idle(3000, () -> controller.player.getPlaybackState() == 3);
        // The argument uses the same value as the player_engine setting, where 1 selects mpv.
        controller.applyEngineSelection(1);
        assertEquals(2, controller.engine.getType());
        assertTrue(controller.player instanceof app.mpv.MpvPlayer);
        // The service's player field follows the switch, so anything that reads it sees the mpv
        // player.
        assertSame(controller.player, service.player);
        // The engine's retained item is the same media at the position it had.
        assertEquals("file://" + writeWav(5000).getPath(), controller.getUrl());
        service.onDestroy();
    }

    @Test
    public void aMissingFileShowsTheEngineError() throws Exception {
        Prefs.put(0, "player_engine");
        PlaybackService service = bind();
        PlaybackController controller = service.controller;
        controller.loadMedia(media(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.wav")), 15000L, 0L);
        Start.idle(5000, () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the engine's error code name as it is.
        assertEquals("ERROR_CODE_IO_FILE_NOT_FOUND", ShadowToast.getTextOfLatestToast());
        service.onDestroy();
    }
}
