/*
 * Walks from the profile tab through the player settings page to the preload page, then checks
 * that each control writes the value PlayerSettings later reads. Preferences start with both
 * preload switches off and engine 0. The two switches are clicked, three slider dialogs are set
 * through pick, and finally the media cache is rebuilt to show it takes the chosen size as its
 * limit.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.player.VideoCache;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.update.UpdateGate;

import com.google.android.material.slider.Slider;
import com.solreza.app.R;
import com.solreza.app.Start;
import com.solreza.app.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import server.AppServer;

/** Preload settings reached from the profile tab: the toggles and the values the dialog keeps. */
@RunWith(RobolectricTestRunner.class)
public class PreloadSettingsFragmentTest {

    /** Opens the value dialog from row, moves its slider to value and confirms. */
    private static void pick(View row, float value) {
        // Idling the main looper lets the dialog show so getLatestDialog returns it; the second
        // idle lets the confirm handler run before the caller reads the stored value.
        row.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Slider) dialog.findViewById(R.id.slider)).setValue(value);
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsFromTheProfileTabAreKeptAndReadByThePreloadCode() throws Exception {
        UpdateGate.accessToken = "";
        AppServer server = Start.serve();
        try {
            // Known starting values mean each click below can be asserted as turning a switch on.
            Prefs.put(Boolean.FALSE, "preload");
            Prefs.put(Boolean.FALSE, "preload_next_episode");
            Prefs.put(0, "player_engine");
            HomeActivity activity = Start.launch();
            Start.idle(300, () -> false);
            activity.selectTab(2);
            SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:2");
            settings.binding.extraRowE.getRoot().performClick();
            PlayerSettingsFragment player = (PlayerSettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:3");
            player.root.findViewById(R.id.player_setting_preload).performClick();
            assertTrue(activity.tabPager.isPageShown(5));
            PreloadSettingsFragment preload = (PreloadSettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:5");

            View threads = (View) preload.binding.sheetActionGrid;
            // The thread-count row stays hidden while preload is off and appears once the switch
            // turns preload on.
            assertEquals(View.GONE, threads.getVisibility());
            ((View) preload.binding.layoutToolbaricon).performClick();
            assertTrue(PlayerSettings.isPreloadEnabled());
            assertEquals(View.VISIBLE, threads.getVisibility());
            ((View) preload.binding.toolbarBack).performClick();
            assertTrue(Prefs.getBoolean("preload_next_episode", false));

            pick(threads, 4);
            assertEquals(4, PlayerSettings.getPreloadThreads());
            // The label is built from the string resource with the chosen count, so it follows the
            // stored value.
            assertEquals(activity.getString(R.string.player_preload_threads_value, 4), ((TextView) preload.binding.profite).getText().toString());
            pick((View) preload.binding.gifts, 60);
            assertEquals(60, PlayerSettings.getPreloadTime());
            pick((View) preload.binding.mainContainer, 512);
            assertEquals(512, PlayerSettings.getPreloadSize());

            // The media cache takes the preload size as its limit while the storage has room.
            ShadowStatFs.registerStats(new java.io.File(com.bumptech.glide.k_2.e(), "exo"), 1 << 20, 1 << 20, 1 << 20);
            // Clearing the held instance makes getCache build a new cache from current settings;
            // 512L << 20 is 536,870,912 bytes, the 512 picked above taken as megabytes.
            VideoCache.cache = null;
            assertEquals(512L << 20, VideoCache.getCache().evictor.maxBytes);
        } finally {
            Start.stop(server);
        }
    }
}
