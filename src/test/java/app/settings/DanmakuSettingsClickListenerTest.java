/*
 * Inflates the danmaku settings layout into a fragment with no activity, binds its click listeners
 * and clicks each row. For each row it checks that the pref flips, that the value text switches
 * between the on and off strings, and that dependent rows hide or show. Order matters: each click
 * starts from the default value or from the previous click's result.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import app.playersettings.PlayerSettings;
import app.prefs.Prefs;

import com.solreza.app.App;
import com.solreza.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The danmaku settings rows: auto, load (which also turns show on) and spider first are toggled and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DanmakuSettingsClickListenerTest {

    @Test
    public void rowsToggleTheirSettingsAndShowThem() {
        DanmakuSettingsFragment fragment = new DanmakuSettingsFragment();
        // The binding wraps a view inflated from the application context, and bindListeners wires
        // the rows to that view.
        fragment.binding = new DanmakuSettingsBinding(LayoutInflater.from(App.instance).inflate(R.layout.fragment_setting_danmaku, null, false));
        fragment.bindListeners();
        String on = PlayerSettings.getOnOffText(true);
        String off = PlayerSettings.getOnOffText(false);

        // Auto matching defaults to on; the first click turns it off and hides the API URL row.
        fragment.binding.autoRow.performClick();
        assertFalse(PlayerSettings.isDanmakuAuto());
        assertEquals(off, fragment.binding.autoValue.getText().toString());
        assertEquals(View.GONE, fragment.binding.apiRow.getVisibility());

        // Loading off hides its options; on again also makes danmaku visible.
        Prefs.put(Boolean.FALSE, "danmaku_show");
        fragment.binding.loadRow.performClick();
        assertFalse(PlayerSettings.isDanmakuLoadEnabled());
        assertEquals(View.GONE, fragment.binding.loadOptions.getVisibility());
        assertFalse(Prefs.getBoolean("danmaku_show", false));
        fragment.binding.loadRow.performClick();
        assertTrue(PlayerSettings.isDanmakuLoadEnabled());
        assertTrue(Prefs.getBoolean("danmaku_show", false));
        assertEquals(on, fragment.binding.loadValue.getText().toString());
        assertEquals(View.VISIBLE, fragment.binding.loadOptions.getVisibility());

        // Spider first reads as off when never set, so one click turns it on.
        fragment.binding.spiderFirstRow.performClick();
        // Read with false as the default, matching how the setting reads when it was never set.
        assertTrue(Prefs.getBoolean("danmaku_spider_first", false));
        assertEquals(on, fragment.binding.spiderFirstValue.getText().toString());
    }
}
