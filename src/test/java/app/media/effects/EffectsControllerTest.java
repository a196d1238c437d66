/*
 * Drives the mpv engine inside a bound PlaybackService and checks the strings mpv ends up holding.
 * Each test saves prefs, asks controller.engine.effects() to rebuild its audio chain or video
 * settings, then reads mpv's properties back through the ComponentWrapper in property. The @Before
 * step clears MpvRegistry's static owner fields and zeroes every effect pref before the service is
 * built, because those statics and prefs outlive a single test. player_engine 1 picks mpv, and
 * @After puts 0 back after onDestroy. play has to finish before any property is read.
 */
package app.media.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.model.MediaInfo;
import app.mpv.MpvPlayer;
import app.mpv2.MpvRegistry;
import app.playback.PlaybackController;
import app.playback2.LocalBinder;
import app.prefs.Prefs;
import app.ui.binding.ComponentWrapper;

import com.solreza.app.Start;
import com.solreza.app.service.PlaybackService;
import com.solreza.app.service.PlaybackServiceTest;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mpv engine's effects: the lavfi chain mpv gets from the audio settings, colour presets and shader presets. */
@RunWith(RobolectricTestRunner.class)
public class EffectsControllerTest {

    PlaybackService service;
    PlaybackController controller;

    @Before
    public void start() {
        // MpvRegistry's fields are static, so without this a previous test's owner, pending
        // callback or destroying flag would still be set when this service is created.
        MpvRegistry.currentOwner = null;
        MpvRegistry.pendingOwner = null;
        MpvRegistry.pendingCallback = null;
        MpvRegistry.destroying = false;
        // Every audio key starts at 0, so the only filters in a chain are the ones a test sets
        // itself.
        for (String key : new String[]{"audio_channel_mode", "audio_balance", "audio_boost", "audio_stability",
                "audio_dialogue", "audio_preamp", "audio_center_gain", "video_super_resolution"}) {
            Prefs.put(0, key);
        }
        Prefs.put(false, "audio_enabled");
        Prefs.put(false, "audio_loudness");
        Prefs.put(false, "video_enabled");
        Prefs.put(1, "player_engine");
        // The binder's service field gives the running PlaybackService itself, and its controller
        // is what the tests load media into.
        service = ((LocalBinder) Robolectric.buildService(PlaybackService.class).create().get().onBind(new Intent())).service;
        controller = service.controller;
    }

    @After
    public void stop() {
        // onDestroy runs while the mpv engine is still selected; player_engine goes back to 0 only
        // afterwards, so later tests get the other engine.
        service.onDestroy();
        Prefs.put(0, "player_engine");
    }

    void play(File file) throws Exception {
        MediaInfo media = new MediaInfo();
        media.url = "file://" + file.getPath();
        controller.loadMedia(media, 15000L, 0L);
        // The tests that read properties rely on this wait ending once the player reports state 3.
        Start.idle(5000, () -> controller.player.getPlaybackState() == 3);
    }

    String property(String name) {
        // The cast to MpvPlayer holds only while player_engine is 1, as start sets it.
        return ((ComponentWrapper) ((MpvPlayer) controller.player).mpvProperties.delegate).getStringProperty(name);
    }

    @Test
    public void theChainMpvGetsFollowsTheSettings() throws Exception {
        File wav = PlaybackServiceTest.writeWav(3000);
        // Stereo: two channels, 4 bytes a frame.
        try (RandomAccessFile header = new RandomAccessFile(wav, "rw")) {
            // Rewrites twelve header bytes from offset 22 of the file writeWav made, before that
            // file is played.
            header.seek(22);
            header.write(new byte[]{2, 0, 0, 0x1f, 0, 0, 0, 0x7d, 0, 0, 4, 0});
        }
        play(wav);
        Prefs.put(30, "audio_balance");
        Prefs.put(100, "audio_stability");
        Prefs.put(600, "audio_boost");
        Prefs.put(-300, "audio_preamp");
        Prefs.put(true, "audio_loudness");
        // Worked numbers: balance 30 scales the left channel to 1 - 30/100 = 0.7000, boost 600
        // becomes 600/100 = 6.00 dB and preamp -300 becomes -3.00 dB. Loudness adds loudnorm and
        // stability 100 adds the acompressor. The alimiter at the end has no pref of its own set
        // here.
        controller.engine.effects().applyEffects();
        assertEquals("@media3_audio_effect:lavfi=[pan@mix=stereo|c0=0.7000*c0|c1=c1,"
                + "loudnorm@loudness=I=-18.0:LRA=11.0:TP=-1.5,"
                + "acompressor@stability=threshold=0.170:ratio=4.00:attack=20:release=250:makeup=1.80:knee=4:detection=rms:mix=1.00,"
                + "volume@boost=volume=6.00dB,volume@preamp=volume=-3.00dB,"
                + "alimiter@limiter=limit=0.98:attack=5:release=50:level=0]:fix-pts=yes", property("af"));

        // Dialogue adds the EQ: lows cut, 2 kHz raised; the largest raise lowers the preamp.
        Prefs.put(100, "audio_dialogue");
        Prefs.put(false, "audio_loudness");
        controller.engine.effects().applyEffects();
        String chain = property("af");
        // With dialogue at 100 the preamp falls from -3.00 dB to -8.45 dB.
        assertTrue(chain.contains(",volume@preamp=volume=-8.45dB,equalizer@eq0=f=32:t=q:w=1:g=-1.8,"));
        assertTrue(chain.contains(",equalizer@eq6=f=2000:t=q:w=1:g=5.5,"));
        // Loudness was switched off in the same step, so loudnorm must be gone.
        assertFalse(chain.contains("loudnorm"));

        // Everything neutral again: mpv's chain is emptied.
        Prefs.put(0, "audio_dialogue");
        Prefs.put(0, "audio_balance");
        Prefs.put(0, "audio_stability");
        Prefs.put(0, "audio_boost");
        Prefs.put(0, "audio_preamp");
        controller.engine.effects().applyEffects();
        // With every pref back at 0 or false, mpv gets an empty string rather than a chain of
        // neutral filters.
        assertEquals("", property("af"));
    }

    @Test
    public void audioSettingsSavedBeforeMpvStartsReachItsChain() throws Exception {
        // These prefs are saved before play and no applyEffects call follows, so the chain must be
        // built when mpv starts.
        Prefs.put(600, "audio_boost");
        Prefs.put(-300, "audio_preamp");
        play(PlaybackServiceTest.writeWav(3000));
        Start.idle(1000, () -> property("af") != null && !property("af").isEmpty());
        assertTrue(property("af").contains("volume@boost=volume=6.00dB,volume@preamp=volume=-3.00dB"));
    }

    @Test
    public void colourAndShaderPresetsReachMpv() throws Exception {
        // Only the directory of the WAV written here is used; the clip itself is 4096 zero bytes
        // under an .mkv name.
        File clip = new File(PlaybackServiceTest.writeWav(10).getParent(), "clip.mkv");
        java.nio.file.Files.write(clip.toPath(), new byte[4096]);
        play(clip);
        Prefs.put(true, "video_enabled");
        Prefs.put(6, "video_preset");
        Prefs.put(2, "video_super_resolution");
        // The three video prefs saved just above reach mpv through this call.
        controller.engine.effects().updateVideoEffects();
        Start.idle(1000, () -> property("glsl-shaders") != null);
        // Preset 6 (vivid): saturation 1.35, contrast 1.12, sharpness 0.2 as mpv's levels.
        assertEquals(35.0, Double.parseDouble(property("saturation")), 1e-3);
        assertEquals(12.0, Double.parseDouble(property("contrast")), 1e-3);
        assertEquals(0.2, Double.parseDouble(property("sharpen")), 1e-3);
        String[] shaders = property("glsl-shaders").split(":");
        assertEquals(2, shaders.length);
        // Super resolution 2 gives two shaders in order, restore before upscale, and the first
        // must exist as a file on disk.
        assertTrue(shaders[0].endsWith("/Anime4K_Restore_CNN_S.glsl") && new File(shaders[0]).isFile());
        assertTrue(shaders[1].endsWith("/Anime4K_Upscale_CNN_x2_S.glsl"));

        Prefs.put(false, "video_enabled");
        Prefs.put(0, "video_super_resolution");
        controller.engine.effects().updateVideoEffects();
        // Turning video off clears the shader list and puts saturation back to 0 in the same
        // update.
        Start.idle(1000, () -> property("glsl-shaders").isEmpty());
        assertEquals("", property("glsl-shaders"));
        assertEquals(0.0, Double.parseDouble(property("saturation")), 1e-3);
    }
}
