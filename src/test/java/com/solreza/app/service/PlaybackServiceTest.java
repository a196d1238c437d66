package com.solreza.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.model.MediaInfo;
import app.playback.PlaybackController;
import app.playback2.LocalBinder;
import app.prefs.Prefs;

import com.solreza.app.Start;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {

    /** Writes a mono 16-bit WAV of the given length in ms, silent. */
    static File writeWav(long ms) throws Exception {
        int rate = 8000;
        int dataSize = (int) (rate * 2 * ms / 1000);
        ByteBuffer buffer = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        buffer.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        buffer.put("data".getBytes()).putInt(dataSize);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tone.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(buffer.array());
        }
        return file;
    }

    PlaybackService bind() {
        ServiceController<PlaybackService> controller = Robolectric.buildService(PlaybackService.class).create();
        return ((LocalBinder) controller.get().onBind(new Intent())).service;
    }

    @Test
    public void playsAFileToTheEndWithEachEngine() throws Exception {
        File wav = writeWav(600);
        for (int engine = 0; engine <= 1; engine++) {
            Prefs.put(engine, "player_engine");
            PlaybackService service = bind();
            PlaybackController controller = service.controller;
            MediaInfo media = new MediaInfo();
            media.url = "file://" + wav.getPath();
            controller.loadMedia(media, 15000L, 0L);
            assertEquals(engine + 1, controller.engine.getType());
            Start.idle(8000, () -> controller.player.getPlaybackState() == 4);
            assertEquals(4, controller.player.getPlaybackState());
            service.onDestroy();
        }
    }
}
