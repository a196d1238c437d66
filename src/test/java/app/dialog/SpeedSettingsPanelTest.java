/*
 * Builds a SpeedSettingsPanel with no player and checks its labels, its disabled parts and the
 * saved long-press speed. The slider listener writes "speed_long_press", and the reset button puts
 * it back to 2.0.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.LayoutInflater;

import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.ui.binding.ItemBinding;

import com.bumptech.glide.d_2;
import com.solreza.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The speed panel: without a player it shows 1.0; the long-press speed is saved and reset to 2.0. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SpeedSettingsPanelTest {

    @Test
    public void longPressSpeedIsSavedAndResetWithoutAPlayer() {
        ItemBinding binding = d_2.d(LayoutInflater.from(App.instance), null);
        // The panel is created with a null player, which is what leaves speed changes and skip
        // silence unavailable.
        SpeedSettingsPanel panel = new SpeedSettingsPanel(binding, null, true);
        panel.bindControls();
        // With no player the label matches formatScaleLabel of 1.0.
        assertEquals(PlayerSettings.formatScaleLabel(1.0F), binding.speedRow.value.getText().toString());
        // Skip silence is unavailable without a player, so its row is disabled.
        assertFalse(binding.skipSilenceSwitch.isEnabled());
        // setSpeed reports false when there is no player to apply it to.
        assertFalse(panel.setSpeed(3.0F));

        // Listener index 0 is the one tied to the long-press slider. Its value of 3.5 is saved
        // right away.
        new SliderChangeListener(panel, 0).onValueChange(binding.longPressRow.slider, 3.5F, true);
        assertEquals(3.5F, Prefs.getFloat("speed_long_press", 0F), 0.001F);

        binding.resetButton.performClick();
        assertEquals(2.0F, Prefs.getFloat("speed_long_press", 0F), 0.001F);
    }
}
