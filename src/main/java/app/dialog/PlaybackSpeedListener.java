package app.dialog;

import com.google.android.material.slider.Slider;

import app.discovery.StorageUtils;
import app.playersettings.PlayerSettings;
import app.ui.binding.SettingsPanelBinding;
import app.audio.AudioSettingsState;
import app.prefs.Prefs;
import app.slider.SliderListener;

/**
 * kind 0 drives the AudioSettingsState level slider; any other kind sets and saves the playback
 * speed of a SpeedSettingsPanel.
 */
public final class PlaybackSpeedListener implements SliderListener {

    public final int kind;
    public final Object owner;

    public PlaybackSpeedListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onValueChange(Slider sl, float f, boolean z) {
        switch (kind) {
            case 0: {
                AudioSettingsState player = (AudioSettingsState) owner;
                if (z) {
                    player.setApplying(false);
                    float snappedValue = StorageUtils.snapSliderValue(sl, f);
                    ((SettingsPanelBinding) player.panel).recentRow.value.setText(AudioSettingsState.formatLevel(snappedValue));
                    // The level is stored rounded; for example, 4.6 becomes 5.
                    player.setLevel(Math.round(snappedValue));
                }
                break;
            }
            default: {
                SpeedSettingsPanel playback = (SpeedSettingsPanel) owner;
                if (z) {
                    // The raw value is played and clamped before saving, without snapping to the
                    // slider step.
                    playback.setSpeed(f);
                    Prefs.put(PlayerSettings.clampScaleFactor(f), "speed_playback");
                }
                break;
            }
        }
    }
}
