/*
 * Opens the video screen on a 5000 ms local WAV through VideoActivityTest and waits for playback
 * state 3. The tests then check that the audio effects and speed sheets write their prefs and
 * reach the playing engine's DSP processor or its speed. neutral() clears the audio prefs both
 * before the screen opens and after each test, so a value left by one test can't change the engine
 * the next one starts with. Every slider move is a single touch far past the slider's end, given
 * by touchEnd.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import app.dialog.HalfWidthSheetFragment;
import app.dialog.NarrowBottomSheet;
import app.discovery.TimeFormats;
import app.player.PreloadPlayer;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.ui.binding.SliderRowBinding;
import audio.dynamics.DspAudioProcessor;
import audio.dynamics.GainRange;

import com.google.android.material.slider.Slider;
import com.solreza.app.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The audio effects and speed sheets, opened from the video screen while a local file plays. */
@RunWith(RobolectricTestRunner.class)
public class AudioSheetTest {

    /**
     * The setUp and tearDown of this VideoActivityTest are reused to build and take down the
     * screen.
     */
    final VideoActivityTest site = new VideoActivityTest();
    VideoActivity activity;

    @Before
    public void setUp() throws Exception {
        site.setUp();
        // The prefs are cleared before open so the engine starts with no effects carried over.
        neutral();
        activity = VideoActivityTest.open("push_agent", "file://" + VideoActivityTest.wav("a1.wav", 5000).getPath(), "a1.wav");
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.player.getPlaybackState() == 3);
    }

    @After
    public void tearDown() {
        neutral();
        site.tearDown();
    }

    static void neutral() {
        // The custom band levels are kept under a key that depends on the gain range; only the
        // default range's key is cleared.
        for (String key : new String[]{"audio_channel_mode", "audio_boost", "audio_preamp", "player_engine", "audio_enabled", "audio_preset",
                PlayerSettings.getAudioCustomLevelsKey(GainRange.DEFAULT_RANGE)}) {
            Prefs.put(null, key);
        }
    }

    /** A touch at the slider's far end, as the user gives it. */
    static void touchEnd(Slider slider) {
        long now = SystemClock.uptimeMillis();
        // An x of 100000 lies far beyond any slider's width, and the asserts show that this single
        // ACTION_DOWN alone moves the slider to its top value.
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100000f, 10f, 0));
    }

    @Test
    public void aSliderAndAChannelChipReachThePlayingEnginesEffects() throws Exception {
        // A narrow screen gets the half-width sheet from the audio track sheet's settings button.
        assertEquals(true, TimeFormats.useCompactLayout(activity));
        HalfWidthSheetFragment sheet = effectsSheet();
        touchEnd(sheet.binding.dimRow.slider);
        assertEquals(1200, Prefs.getInt(0, "audio_boost"));
        // The check goes past the prefs to the processor inside the playing engine, showing that
        // the change reached playback and not only storage.
        DspAudioProcessor dsp = (DspAudioProcessor) ((PreloadPlayer) activity.service.controller.engine).effects.reusableBuffer.processor;
        assertEquals(1200, dsp.config.settings.trebleGain);
        // The preamp is stored negated.
        touchEnd(sheet.binding.replaceRow.slider);
        assertEquals(-1200, Prefs.getInt(0, "audio_preamp"));
        // The timeMinButton chip stores channel mode 2.
        sheet.binding.timeMinButton.performClick();
        assertEquals(2, Prefs.getInt(0, "audio_channel_mode"));
    }

    @Test
    public void aBandSliderSetsThatBandOfThePlayingEnginesEqualizer() throws Exception {
        HalfWidthSheetFragment sheet = effectsSheet();
        // Row index 2 is the 125 Hz band, which is also the third of the ten levels in the stored
        // string.
        SliderRowBinding band = (SliderRowBinding) sheet.track.bandRows.get(2);
        assertEquals("125 Hz", band.title.getText().toString());
        touchEnd(band.slider);
        // A stored level of 1200 reads as +12.0 dB, so levels are kept in hundredths of a dB: 1200
        // / 100 = 12.0.
        assertEquals("+12.0 dB", band.value.getText().toString());
        // The move switches to the custom preset and stores every band's level.
        assertEquals(13, Prefs.getInt(0, "audio_preset"));
        // Ten comma-separated levels are stored, with only index 2 at 1200.
        assertEquals("0,0,1200,0,0,0,0,0,0,0", Prefs.getString(PlayerSettings.getAudioCustomLevelsKey(GainRange.DEFAULT_RANGE)));
        DspAudioProcessor dsp = (DspAudioProcessor) ((PreloadPlayer) activity.service.controller.engine).effects.reusableBuffer.processor;
        assertEquals(1200, dsp.config.settings.bandGains[2]);
    }

    @Test
    public void theSpeedSheetsSliderChangesThePlayingSpeed() throws Exception {
        // clickActions[18] opens the speed sheet.
        activity.clickActions[18].performClick();
        NarrowBottomSheet sheet = VideoMenusTest.shown(activity, NarrowBottomSheet.class);
        touchEnd(((SliderRowBinding) sheet.presenter.binding.speedRow).slider);
        // The top of the speed slider gives 5x, checked to within 0.01.
        assertEquals(5f, activity.service.controller.getPlaybackSpeed(), 0.01f);
    }

    /** The audio effects sheet, as the audio track sheet's settings button opens it. */
    HalfWidthSheetFragment effectsSheet() throws Exception {
        // trackActions[0] opens the audio track sheet, whose settingView opens the effects sheet.
        activity.trackActions[0].performClick();
        ((android.view.View) VideoMenusTest.shown(activity, app.dialog.TrackSelectionFragment.class).binding.settingView).performClick();
        return VideoMenusTest.shown(activity, HalfWidthSheetFragment.class);
    }
}
