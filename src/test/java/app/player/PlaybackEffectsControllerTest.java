/*
 * Plays a short generated WAV through the playback service and checks how the engine's effects
 * layer turns stored prefs into DSP loudness settings, a session DynamicsEffect and a video colour
 * filter. It also checks which error string resource the engine reports when an effect can't
 * apply. Each test starts from neutral prefs, a newly created service and a loaded file whose
 * player has reached state 3. The tests then set the player's track counters and format directly
 * to reach each state. Prefs persist between tests, so neutral() runs both before and after each
 * one.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.callbacks.ComponentHolder;
import app.model.MediaInfo;
import app.playback.PlaybackController;
import app.playback2.LocalBinder;
import app.prefs.Prefs;

import audio.dynamics.DspAudioProcessor;
import audio.dynamics.DynamicsEffect;
import audio.dynamics.LoudnessConfig;

import com.solreza.app.R;
import com.solreza.app.Start;
import com.solreza.app.service.PlaybackService;
import com.solreza.app.service.PlaybackServiceTest;

import media.Format;
import media.engine.PlayerCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import video.RequestType;

/** The Media3-style engine's effects while a WAV plays: loudness through the DSP, video colour, the error strings. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackEffectsControllerTest {

    /**
     * Set to null by a test that destroys the service itself, so that stop() doesn't call
     * onDestroy a second time.
     */
    PlaybackService service;
    PreloadPlayer engine;
    /**
     * The engine's player: the tests write its track counts and current format directly to reach
     * each error state.
     */
    PlayerCore player;

    /** The service ends and the settings go back to neutral after each test (prefs outlive a test). */
    @After
    public void stop() {
        if (service != null) {
            service.onDestroy();
        }
        neutral();
    }

    void neutral() {
        // Every numeric setting a test may change goes back to 0, and the flags below go back to
        // false.
        for (String key : new String[]{"audio_channel_mode", "audio_balance", "audio_boost", "audio_stability",
                "audio_dialogue", "audio_preamp", "audio_center_gain", "player_engine"}) {
            Prefs.put(0, key);
        }
        Prefs.put(false, "audio_enabled");
        Prefs.put(false, "audio_loudness");
        Prefs.put(false, "video_enabled");
    }

    @Before
    public void play() throws Exception {
        neutral();
        // Builds and creates the service under Robolectric and takes it back out of its binder, so
        // the tests can call the service and its controller directly.
        service = ((LocalBinder) Robolectric.buildService(PlaybackService.class).create().get().onBind(new Intent())).service;
        PlaybackController controller = service.controller;
        MediaInfo media = new MediaInfo();
        media.url = "file://" + PlaybackServiceTest.writeWav(5000).getPath();
        controller.loadMedia(media, 15000L, 0L);
        // Polls until the player reports state 3, bounded by the 5000 given to Start.idle; the
        // engine and its player are read only after that.
        Start.idle(5000, () -> controller.player.getPlaybackState() == 3);
        engine = (PreloadPlayer) controller.engine;
        player = engine.player;
    }

    DspAudioProcessor dsp() {
        // The processor sits in the effects' reusable buffer; the tests read its config to see
        // what applyEffects handed over.
        return (DspAudioProcessor) engine.effects.reusableBuffer.processor;
    }

    @Test
    public void theSettingsReachTheDspWhileAFilePlays() {
        // As the asserts below show, audio_boost lands in trebleGain and audio_stability lands in
        // bassGain.
        Prefs.put(600, "audio_boost");
        Prefs.put(40, "audio_stability");
        Prefs.put(true, "audio_loudness");
        engine.effects().applyEffects();
        LoudnessConfig held = dsp().config.settings;
        assertEquals(600, held.trebleGain);
        assertEquals(40, held.bassGain);
        assertTrue(held.loudnessEnabled);
        assertTrue(engine.effects().isEffectsReady());
        // 0 means there is no error string: with ordinary tracks, every effect applied.
        assertEquals(0, engine.effects().getAudioErrorRes());
    }

    /** EQ gains (here from dialogue) go to the session's DynamicsProcessing, which the engine's release frees. */
    @Test
    public void bandGainsGoToTheSessionEffectAndAreReleased() {
        // A non-zero dialogue setting is enough to give the config per-channel gains, and these go
        // to the session effect.
        Prefs.put(100, "audio_dialogue");
        engine.effects().applyEffects();
        ComponentHolder holder = (ComponentHolder) engine.effects.reusableBuffer.holder;
        DynamicsEffect effect = (DynamicsEffect) holder.target;
        assertEquals(1, effect.channelCount);
        assertTrue(dsp().config.settings.hasPerChannelGains());
        // Destroying the service releases the engine: the holder drops its effect and the DSP
        // falls back to LoudnessConfig.EMPTY.
        service.onDestroy();
        service = null;
        assertNull(holder.target);
        assertSame(LoudnessConfig.EMPTY, dsp().config.settings);
    }

    @Test
    public void audioStatesThatCantApplyGiveTheirStrings() {
        Prefs.put(600, "audio_boost");
        // With a passthrough track, the effects are not applied: the DSP keeps EMPTY and
        // isEffectsReady is false, even though boost is set.
        player.passthroughTrackCount = 1;
        engine.effects().applyEffects();
        assertSame(LoudnessConfig.EMPTY, dsp().config.settings);
        assertFalse(engine.effects().isEffectsReady());
        assertEquals(R.string.error_audio_effect_passthrough, engine.effects().getAudioErrorRes());
        // getAudioErrorRes reads the counters afresh on each call, so the later states need no new
        // applyEffects. A tunneled track gives the unsupported string, and so does having no
        // tracks at all.
        player.passthroughTrackCount = 0;
        player.tunneledTrackCount = 1;
        assertEquals(R.string.error_audio_effect_unsupported, engine.effects().getAudioErrorRes());
        player.tunneledTrackCount = 0;
        player.trackCount = 0;
        assertEquals(R.string.error_audio_effect_unsupported, engine.effects().getAudioErrorRes());
    }

    @Test
    public void videoColourAndItsStates() {
        // The WAV has no picture.
        assertEquals(R.string.error_video_effect_unsupported, engine.effects().getVideoErrorRes());
        // A 640x360 AVC format gives the engine a picture, so the video colour path can apply.
        player.currentFormat = new Format.Builder().setSampleMimeType("video/avc").setWidth(640).setHeight(360).build();
        Prefs.put(true, "video_enabled");
        Prefs.put(6, "video_preset");
        // updateVideoEffects takes preset 6 from the prefs, stores that same RequestType instance
        // in the colour state, and builds the filter matrix from it.
        engine.effects().updateVideoEffects();
        assertSame(RequestType.forPreset(6), engine.effects.effectsState.colorState.adjustment);
        // Red from red: the preset's saturation 1.35 around the luminance weights, then its contrast 1.12.
        assertEquals((0.213f * (1 - 1.35f) + 1.35f) * 1.12f, engine.effects.effectsState.colorFilter.matrix.getArray()[0], 1e-4f);
        assertEquals(0, engine.effects().getVideoErrorRes());
        // Once the format is set, tunneling and protected content each give their own video
        // string.
        player.tunneledTrackCount = 1;
        assertEquals(R.string.error_video_effect_tunnel, engine.effects().getVideoErrorRes());
        player.tunneledTrackCount = 0;
        player.protectedTrackCount = 1;
        assertEquals(R.string.error_video_effect_drm, engine.effects().getVideoErrorRes());
    }
}
