/*
 * Builds a WAV with cue points and labels and plays it on engine 1. The test checks that the
 * player lists the cues as named chapters, and that picking one seeks there and marks it selected.
 * freeMpv resets the shared registry before each test so an earlier test's session does not block
 * this one.
 */
package com.solreza.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.player.ChapterItem;
import app.playback.PlaybackController;
import app.prefs.Prefs;

import com.solreza.app.Start;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** mpv's chapters: a WAV's cue points, named by their labels, listed by the player and picked. */
@RunWith(RobolectricTestRunner.class)
public class MpvChaptersTest {

    /**
     * This is borrowed for its bind, media and freeMpv helpers; its own tests do not run through
     * it.
     */
    final PlaybackServiceTest service = new PlaybackServiceTest();

    @Before
    public void freeMpv() {
        service.freeMpv();
    }

    /** A 6-second 8 kHz mono WAV with cue points at 0 and 3 s, named Intro and Song, after its data. */
    public static File wavWithCues() throws Exception {
        // 8000 samples per second times 2 bytes times 6 seconds is 96000 data bytes.
        int data = 8000 * 2 * 6;
        // 44 header bytes, then the data, then a 60-byte cue chunk (8 + 52) and a 48-byte LIST
        // chunk (8 + 40).
        ByteBuffer buffer = ByteBuffer.allocate(44 + data + 60 + 48).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own id and size field, hence capacity minus 8.
        buffer.put("RIFF".getBytes()).putInt(buffer.capacity() - 8).put("WAVE".getBytes());
        // The fmt fields are PCM format 1, one channel, 8000 Hz, 16000 bytes per second, a block
        // align of 2 and 16 bits per sample.
        buffer.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        // The jump past the data leaves those bytes as the zeros ByteBuffer.allocate filled in,
        // which is silence.
        buffer.put("data".getBytes()).putInt(data).position(44 + data);
        // 52 = a 4-byte point count plus two 24-byte cue points.
        buffer.put("cue ".getBytes()).putInt(52).putInt(2);
        // Each cue point holds its id, a position, the "data" chunk id, the chunk start, the block
        // start and a sample offset.
        buffer.putInt(1).putInt(0).put("data".getBytes()).putInt(0).putInt(0).putInt(0);
        // Sample 24000 at 8000 Hz is the 3 s mark.
        buffer.putInt(2).putInt(24000).put("data".getBytes()).putInt(0).putInt(0).putInt(24000);
        // 40 = 4 bytes for "adtl" plus two 18-byte labl chunks.
        buffer.put("LIST".getBytes()).putInt(40).put("adtl".getBytes());
        // The size 10 covers the 4-byte cue id plus "Intro" and its terminator.
        buffer.put("labl".getBytes()).putInt(10).putInt(1).put("Intro\0".getBytes());
        // The size 9 covers the cue id plus "Song" and its terminator. The extra zero pads the
        // chunk to an even length, as RIFF requires, so each labl chunk still takes 18 bytes.
        buffer.put("labl".getBytes()).putInt(9).putInt(2).put("Song\0\0".getBytes());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cues.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(buffer.array());
        }
        return file;
    }

    @Test
    public void aWavsCuePointsAreChaptersAndPickingOneSeeksThere() throws Exception {
        Prefs.put(1, "player_engine");
        PlaybackService service = this.service.bind();
        PlaybackController controller = service.controller;
        controller.loadMedia(PlaybackServiceTest.media(wavWithCues()), 15000L, 0L);
        // The wait covers both states, because the chapter list can fill after playback is ready.
        Start.idle(5000, () -> controller.player.getPlaybackState() == 3 && controller.player.getChapters().size() == 2);
        List<ChapterItem> chapters = controller.player.getChapters();
        assertEquals("Intro", chapters.get(0).title);
        assertEquals("Song", chapters.get(1).title);
        // The title comes from the label with the same cue id, and the time is 24000 / 8000 = 3000
        // ms.
        assertEquals(3000, chapters.get(1).time);
        // Playback starts at 0, so the first chapter starts out selected.
        assertTrue(chapters.get(0).selected);
        controller.player.selectChapter(chapters.get(1));
        Start.idle(3000, () -> controller.player.getCurrentPosition() >= 3000);
        long position = controller.player.getCurrentPosition();
        // The seek must land at or past 3 s. The upper bound of 4 s leaves room for playback to
        // move on before the position is read.
        assertTrue(position + " ms", position >= 3000 && position < 4000);
        // The selection moves to the picked chapter in the freshly read list.
        assertTrue(((ChapterItem) controller.player.getChapters().get(1)).selected);
        service.onDestroy();
    }
}
