/*
 * Click handler for SpeedSettingsPanel, with the branch chosen by action. Action 0 resets the
 * panel: the long-press speed goes back to 2.0 and its row is redrawn, skip-silence is turned off,
 * and the playback speed is set to 1.0. Any other action toggles the skip-silence switch by
 * clicking it.
 */
package app.dialog;

import android.view.View;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

import app.discovery.StorageUtils;
import app.playersettings.PlayerSettings;
import app.ui.binding.ItemBinding;
import app.ui.binding.SliderRowBinding;

public final class SliderResetClickListener implements View.OnClickListener {
    public final int action;
    public final SpeedSettingsPanel panel;

    public SliderResetClickListener(SpeedSettingsPanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
        case 0:
            SpeedSettingsPanel settings = this.panel;
            settings.onLongPressSpeedChanged(2.0F);
            // The long-press row shows PlayerSettings.getPlaybackSpeed() as read after the change,
            // not the literal 2.0, and the value is passed through snapSliderValue for that slider
            // before setValue.
            float playbackSpeed = PlayerSettings.getPlaybackSpeed();
            ItemBinding binding = settings.binding;
            Slider speedSlider = ((SliderRowBinding)binding.longPressRow).slider;
            speedSlider.setValue(StorageUtils.snapSliderValue(speedSlider, playbackSpeed));
            ((SliderRowBinding)binding.longPressRow).value.setText(PlayerSettings.formatScaleLabel(playbackSpeed));
            // Skip-silence is switched off before the speed is set, so setSpeed runs with
            // skip-silence already off.
            settings.setSkipSilence(false);
            // The speed row is redrawn only when setSpeed reports true, and it shows
            // currentSpeed rather than the requested 1.0.
            if (settings.setSpeed(1.0F)) {
                Slider secondarySlider = ((SliderRowBinding)binding.speedRow).slider;
                secondarySlider.setValue(StorageUtils.snapSliderValue(secondarySlider, settings.currentSpeed));
                ((SliderRowBinding)binding.speedRow).value.setText(PlayerSettings.formatScaleLabel(settings.currentSpeed));
            }

            return;
        default:
            ItemBinding switchBinding = this.panel.binding;
            // performClick runs only while the switch is enabled, so a disabled switch is never
            // toggled from here and its own listeners do not fire.
            if (((MaterialSwitch)switchBinding.skipSilenceSwitch).isEnabled()) {
                ((MaterialSwitch)switchBinding.skipSilenceSwitch).performClick();
            }
        }
    }
}
