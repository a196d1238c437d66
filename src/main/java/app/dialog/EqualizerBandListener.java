/*
 * Handles user moves of one equalizer band slider. On each change it snaps the value, shows it as
 * a gain label, and builds a short level array from every band row in the shared
 * AudioSettingsState. It then saves that array, sets the audio preset to 13 when needed, and
 * re-applies the settings.
 */
package app.dialog;

import com.google.android.material.slider.Slider;

import app.playersettings.PlayerSettings;
import app.discovery.StorageUtils;
import app.ui.binding.SliderRowBinding;
import audio.dynamics.GainRange;
import app.audio.AudioSettingsState;
import app.prefs.Prefs;
import app.slider.SliderListener;

import java.util.ArrayList;

public final class EqualizerBandListener implements SliderListener {

    public final AudioSettingsState owner;
    public final SliderRowBinding binding;
    public final int bandIndex;
    public final int gain;

    public EqualizerBandListener(AudioSettingsState audioSettingsState, SliderRowBinding sliderRowBinding, int bandIndex, int gain) {
        this.owner = audioSettingsState;
        this.binding = sliderRowBinding;
        this.bandIndex = bandIndex;
        this.gain = gain;
    }

    @Override
    public final void onValueChange(Slider sl, float v, boolean fu) {
        if (!fu) {
            return;
        }
        AudioSettingsState audioSettingsState = owner;
        audioSettingsState.setApplying(false);
        float value = StorageUtils.snapSliderValue(sl, v);
        binding.value.setText(AudioSettingsState.formatGain(value));

        ArrayList sliders = (ArrayList) audioSettingsState.bandRows;
        short[] dbLevels = new short[sliders.size()];
        GainRange volumeRange = (GainRange) audioSettingsState.gainRange;
        // step is the width of the gain range. For example, -1200..1200 gives 2400, which divides
        // by 20, so activeRange is 20; a 0..30 range gives 30, so activeRange is 0.
        int step = volumeRange.maxValue - volumeRange.minValue;
        // Other bands snap to a step of 20 only when the range divides evenly by it
        int activeRange = ((step > 0) && (step % 20 == 0)) ? 20 : 0;

        int i = 0;
        while (true) {
            int size = sliders.size();
            GainRange range = (GainRange) audioSettingsState.gainRange;
            // The loop exits here once every row has been read. This band's entry, filled in the
            // loop using activeRange, is overwritten using its own gain, so bandIndex must be
            // below the number of rows.
            if (i >= size) {
                int param1 = Math.round(value);
                short dbValue = range.quantize(param1, gain);

                dbLevels[bandIndex] = dbValue;
                PlayerSettings.saveAudioCustomLevels((GainRange) audioSettingsState.gainRange, dbLevels);
                // The preset is set to 13 and the views refreshed only if audio is off or the
                // clamped stored preset differs; apply() runs in every case.
                if (!PlayerSettings.isAudioEnabled() || (int) Math.min(13, Math.max((long) Prefs.get(1, "audio_preset"), (long) 0)) != 13) {
                    PlayerSettings.setAudioPreset(13);
                    audioSettingsState.refreshPresetViews();
                }
                audioSettingsState.apply();
                return;
            }
            SliderRowBinding sliderRowBinding = (SliderRowBinding) sliders.get(i);
            float floatValue = sliderRowBinding.slider.getValue();
            dbLevels[i] = range.quantize(Math.round(floatValue), activeRange);
            i++;
        }
    }
}
