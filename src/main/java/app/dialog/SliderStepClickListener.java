/*
 * Click handler that asks a SpeedSettingsPanel to switch to one fixed speed, given at
 * construction, and then redraws the speed row's slider and label.
 */
package app.dialog;

import android.view.View;

import com.google.android.material.slider.Slider;

import app.discovery.StorageUtils;
import app.playersettings.PlayerSettings;
import app.ui.binding.ItemBinding;
import app.ui.binding.SliderRowBinding;

public final class SliderStepClickListener implements View.OnClickListener {
    /**
     * This target is sent to setSpeed on every click, but the row afterwards shows the panel's
     * currentSpeed, which can differ from it.
     */
    public final float speed;
    public final SpeedSettingsPanel panel;

    public SliderStepClickListener(SpeedSettingsPanel panel, float speed) {
        this.panel = panel;
        this.speed = speed;
    }

    @Override
    public final void onClick(View view) {
        float speed = this.speed;
        SpeedSettingsPanel settings = this.panel;
        // The speed row is redrawn only when setSpeed reports true, using currentSpeed, which
        // is the value the panel holds after the call.
        if (settings.setSpeed(speed)) {
            ItemBinding binding = settings.binding;
            Slider slider = ((SliderRowBinding)binding.speedRow).slider;
            // The value is passed through snapSliderValue for this slider before setValue, the
            // same way as the long-press and reset paths.
            slider.setValue(StorageUtils.snapSliderValue(slider, settings.currentSpeed));
            ((SliderRowBinding)binding.speedRow).value.setText(PlayerSettings.formatScaleLabel(settings.currentSpeed));
        }
    }
}
