/*
 * Launches the home screen against the test server and walks from the profile tab through the
 * player settings page to the danmaku page. There it enters an API URL in the dialog and checks
 * that the stored URL is trimmed and that the row's subtitle changes from none to yes. The pager
 * hosts each page under an "android:switcher:N" tag, which is how the test finds each fragment
 * after a click.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.update.UpdateGate;

import com.solreza.app.R;
import com.solreza.app.Start;
import com.solreza.app.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/** The danmaku settings page from the profile tab: the API URL its dialog keeps. */
@RunWith(RobolectricTestRunner.class)
public class DanmakuSettingsFragmentTest {

    @Test
    public void apiUrlFromTheDialogIsKeptTrimmedAndShown() throws Exception {
        UpdateGate.accessToken = "";
        AppServer server = Start.serve();
        try {
            // An empty URL with auto on is the starting state, so the subtitle first reads none.
            Prefs.put("", "danmaku_api_url");
            Prefs.put(Boolean.TRUE, "danmaku_auto");
            HomeActivity activity = Start.launch();
            // The condition never holds, so this simply runs for the full 300 before the tab is
            // selected.
            Start.idle(300, () -> false);
            activity.selectTab(2);
            SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:2");
            // This row opens player settings at pager page 3, and that page's danmaku row then
            // opens page 4.
            settings.binding.extraRowE.getRoot().performClick();
            PlayerSettingsFragment player = (PlayerSettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:3");
            player.root.findViewById(R.id.player_setting_danmaku).performClick();
            assertTrue(activity.tabPager.isPageShown(4));
            DanmakuSettingsFragment danmaku = (DanmakuSettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:4");
            assertEquals(activity.getString(R.string.none), danmaku.binding.settingSubtitleView.getText().toString());

            danmaku.binding.apiRow.performClick();
            // The dialog appears through the main looper, so the looper is idled before the latest
            // dialog is taken, and again after the positive click before the saved value is read.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.text)).setText("  https://danmaku.example/match?name={name}  ");
            ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Spaces at both ends are dropped, and the {name} placeholder is kept as written.
            assertEquals("https://danmaku.example/match?name={name}", PlayerSettings.getDanmakuApiUrl());
            assertEquals(activity.getString(R.string.yes), danmaku.binding.settingSubtitleView.getText().toString());
        } finally {
            Start.stop(server);
        }
    }
}
