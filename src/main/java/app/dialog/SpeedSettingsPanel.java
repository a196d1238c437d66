/*
 * Configures playback-speed controls: a current-speed slider, a long-press speed slider, up to
 * twelve preset chips, a reset button and a skip-silence switch. bindControls wires the listeners
 * and seeds both sliders, the first from the player when it exists and is not released, the second
 * from saved preferences. The setters act only on a live player, keep currentSpeed as the speed
 * the player reports, and write preferences. refreshSkipState keeps the switch in step with the
 * player's audio renderer and the saved flag.
 */
package app.dialog;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.solreza.app.R;

import app.callbacks.ComponentHolder;
import app.discovery.StorageUtils;
import app.discovery.TimeFormats;
import app.listeners.CheckedChangeRelay;
import app.playback.PlaybackController;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.ui.binding.ItemBinding;
import app.ui.binding.SliderRowBinding;

import java.util.regex.Pattern;

public final class SpeedSettingsPanel {

    /**
     * The speed last shown: read from the player at bind time (1.0 without one) or returned by
     * setPlaybackSpeed.
     */
    public float currentSpeed;
    public final ItemBinding binding;
    public final PlaybackController player;
    /**
     * When true, setSpeed also saves each applied speed as "speed_playback".
     */
    public final boolean savePlayback;

    public SpeedSettingsPanel(ItemBinding binding, PlaybackController player, boolean savePlayback) {
        this.binding = binding;
        this.player = player;
        this.savePlayback = savePlayback;
    }

    public final void bindControls() {
        ItemBinding b = this.binding;
        SliderRowBinding speedRow = (SliderRowBinding) b.speedRow;
        View resetButton = (MaterialButton) b.resetButton;
        Slider speedSlider = speedRow.slider;
        speedRow.title.setText(R.string.speed_setting_current);
        speedSlider.f();
        // The range runs from 0.1 to 5.0 in steps of 0.1, which gives 50 positions.
        speedSlider.setValueFrom(0.1F);
        speedSlider.setValueTo(5.0F);
        speedSlider.setStepSize(0.1F);
        speedSlider.setLabelFormatter(PlayerSettings::formatScaleLabel);
        speedSlider.a(new SliderChangeListener(this, 1));
        SliderRowBinding longPressRow = (SliderRowBinding) b.longPressRow;
        Slider longPressSlider = longPressRow.slider;
        longPressRow.title.setText(R.string.speed_setting_long_press);
        longPressSlider.f();
        // The long-press speed runs from 2.0 to 5.0 in steps of 0.5, which gives seven positions.
        longPressSlider.setValueFrom(2.0F);
        longPressSlider.setValueTo(5.0F);
        longPressSlider.setStepSize(0.5F);
        longPressSlider.setLabelFormatter(PlayerSettings::formatScaleLabel);
        longPressSlider.a(new SliderChangeListener(this, 0));
        float[] speeds = (float[]) PlayerSettings.SPEED_PRESETS.clone();
        TextView[] presetViews = {
                (Chip) b.presetChip1, (Chip) b.presetChip2, (Chip) b.presetChip3, (Chip) b.presetChip4,
                (Chip) b.presetChip5, (Chip) b.presetChip6, (Chip) b.presetChip7, (Chip) b.presetChip8,
                (Chip) b.presetChip9, (Chip) b.presetChip10, (Chip) b.presetChip11, (Chip) b.presetChip12
        };
        // Chips beyond the number of presets are hidden, and presets beyond twelve get no chip;
        // each visible chip passes its own speed to its click listener.
        for (int i = 0; i < 12; i++) {
            TextView view = presetViews[i];
            boolean visible = i < speeds.length;
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                float speed = speeds[i];
                view.setText(PlayerSettings.formatScaleLabel(speed));
                view.setOnClickListener(new SliderStepClickListener(this, speed));
            }
        }

        b.skipSilenceRow.setOnClickListener(new SliderResetClickListener(this, 1));

        resetButton.setOnClickListener(new SliderResetClickListener(this, 0));
        resetButton.setNextFocusDownId(((SliderRowBinding) b.speedRow).slider.getId());

        PlaybackController player = this.player;
        float speed;
        // A missing or released player shows 1.0; otherwise the player's speed goes through
        // clampScaleFactor first.
        if (player != null && !player.isPlayerReleased()) {
            speed = PlayerSettings.clampScaleFactor(player.getPlaybackSpeed());
        } else {
            speed = 1.0F;
        }
        this.currentSpeed = speed;
        Slider currentSlider = ((SliderRowBinding) b.speedRow).slider;
        // Snapping puts the value on the slider's grid before it is set, since the slider's step
        // size governs its allowed values.
        currentSlider.setValue(StorageUtils.snapSliderValue(currentSlider, speed));
        ((SliderRowBinding) b.speedRow).value.setText(PlayerSettings.formatScaleLabel(currentSpeed));

        float longPressSpeed = PlayerSettings.getPlaybackSpeed();
        Slider savedSlider = ((SliderRowBinding) b.longPressRow).slider;
        savedSlider.setValue(StorageUtils.snapSliderValue(savedSlider, longPressSpeed));
        ((SliderRowBinding) b.longPressRow).value.setText(PlayerSettings.formatScaleLabel(longPressSpeed));

        refreshSkipState();
        Pattern pattern = TimeFormats.pattern;
    }

    public final void onLongPressSpeedChanged(float speed) {
        // Saves only when the clamped speed differs from the stored one, but the label is updated
        // in every case.
        float clampedSpeed = PlayerSettings.clampSpeed(speed);
        if (Float.compare(clampedSpeed, PlayerSettings.getPlaybackSpeed()) != 0) {
            Prefs.put(PlayerSettings.clampSpeed(clampedSpeed), "speed_long_press");
        }
        ((SliderRowBinding) this.binding.longPressRow).value.setText(PlayerSettings.formatScaleLabel(clampedSpeed));
    }

    public final void setSkipSilence(boolean skipSilence) {
        PlaybackController player = this.player;
        // Without a live player the call does nothing, and neither the preference nor the renderer
        // changes.
        if (player != null && !player.isPlayerReleased()) {
            ComponentHolder handler = player.handler;
            handler.getClass();
            Prefs.put(skipSilence, "speed_skip_silence");
            handler.getRenderer().setAudioEffectsEnabled(skipSilence);
            refreshSkipState();
        }
    }

    public final boolean setSpeed(float speed) {
        PlaybackController player = this.player;
        if (player != null && !player.isPlayerReleased()) {
            // currentSpeed takes the value the player returns, not the requested one, and that
            // value is what is shown and saved.
            float appliedSpeed = currentSpeed = player.setPlaybackSpeed(PlayerSettings.clampScaleFactor(speed));
            ((SliderRowBinding) this.binding.speedRow).value.setText(PlayerSettings.formatScaleLabel(appliedSpeed));
            if (this.savePlayback) {
                Prefs.put(PlayerSettings.clampScaleFactor(currentSpeed), "speed_playback");
            }
            // true means the player took the speed; false means there was no live player.
            return true;
        }
        return false;
    }

    public final void refreshSkipState() {
        boolean checked = false;
        PlaybackController player = this.player;
        boolean available;
        // The switch is usable only with a live player whose renderer reports an audio error
        // resource of 0.
        if (player != null && !player.isPlayerReleased() && player.handler.getRenderer().getAudioErrorRes() == 0) {
            available = true;
        } else {
            available = false;
        }
        ItemBinding b = this.binding;
        CompoundButton toggle = (MaterialSwitch) b.skipSilenceSwitch;
        View row = b.skipSilenceRow;
        MaterialSwitch skipSwitch = (MaterialSwitch) b.skipSilenceSwitch;
        // The listener is removed before setChecked and restored at the end, so this programmatic
        // update does not reach the relay.
        toggle.setOnCheckedChangeListener(null);
        if (available && player != null && !player.isPlayerReleased()) {
            player.handler.getClass();
            // The switch is checked only when it is available and the saved "speed_skip_silence"
            // flag is true.
            if (Prefs.getBoolean("speed_skip_silence", false)) {
                checked = true;
            }
        }
        skipSwitch.setChecked(checked);
        skipSwitch.setEnabled(available);
        row.setEnabled(available);
        // An alpha of 0.38 dims the row while it is unavailable.
        row.setAlpha(available ? 1.0f : 0.38f);
        skipSwitch.setOnCheckedChangeListener(new CheckedChangeRelay(this, 2));
    }
}
