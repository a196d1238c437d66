/*
 * Checks the profile tab of HomeActivity: the screen each row starts, how sign-in rows change once
 * a community token is stored, and the header texts after sign-in and logout. It also covers the
 * share entry and the local-file picker. Setup resets UpdateGate and clears the community_session
 * preferences so every test starts signed out. It then selects tab 2 and drains the intents
 * started during launch, so the next started activity a test reads is the one its own click
 * caused.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.update.UpdateGate;

import com.solreza.app.App;
import com.solreza.app.Start;
import com.solreza.app.ui.activity.Community;
import com.solreza.app.ui.activity.DownloadActivity;
import com.solreza.app.ui.activity.FileActivity;
import com.solreza.app.ui.activity.HistoryActivity;
import com.solreza.app.ui.activity.HomeActivity;
import com.solreza.app.ui.activity.KeepActivity;
import com.solreza.app.ui.activity.LoginActivity;
import com.solreza.app.ui.activity.MessageCenterActivity;
import com.solreza.app.ui.activity.ProfileCenterActivity;
import com.solreza.app.ui.activity.ThemeCenterActivity;
import com.solreza.app.ui.activity.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

/** The profile tab: each entry opens its screen, the update share and the local file it plays. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private AppServer server;
    private HomeActivity activity;
    private SettingsFragment settings;

    @Before
    public void openTheTab() throws Exception {
        // These static fields keep their values across tests, so each test sets them again.
        UpdateGate.blocked = false;
        UpdateGate.accessToken = "";
        UpdateGate.expiresAt = 0L;
        server = Start.serve();
        // An empty community_session means no token, which the rows treat as signed out.
        App.instance.getSharedPreferences("community_session", Context.MODE_PRIVATE).edit().clear().commit();
        activity = Start.launch();
        Start.idle(300, () -> false);
        activity.selectTab(2);
        settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:2");
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops what the start opened
        }
    }

    @After
    public void stop() throws Exception {
        App.instance.getSharedPreferences("community_session", Context.MODE_PRIVATE).edit().clear().commit();
        Start.stop(server);
    }

    /** Clicks the view and gives the class name of the screen it started, or "". */
    private String opens(View view) {
        view.performClick();
        // Reads only the next started intent, so a click that starts nothing gives ""; a started
        // intent is expected to name a component.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? "" : next.getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheirScreensAndSignedInOnesAskForALogin() throws Exception {
        assertEquals(HistoryActivity.class.getName(), opens(settings.binding.imageRow.getRoot()));
        assertEquals(DownloadActivity.class.getName(), opens(settings.binding.statsRow.getRoot()));
        assertEquals(KeepActivity.class.getName(), opens(settings.binding.infoRow.getRoot()));
        assertEquals(ThemeCenterActivity.class.getName(), opens(settings.binding.extraRowC.getRoot()));
        // Without a token these three rows start LoginActivity instead of their own screens.
        assertEquals(LoginActivity.class.getName(), opens(settings.binding.actionsRow.getRoot()));
        assertEquals(LoginActivity.class.getName(), opens(settings.binding.headerRow.getRoot()));
        assertEquals(LoginActivity.class.getName(), opens(settings.binding.extraRowA.getRoot()));

        // commit writes the token before the next click, so the rows see a signed-in session at
        // once.
        App.instance.getSharedPreferences("community_session", Context.MODE_PRIVATE).edit().putString("token", "t1").commit();
        assertEquals(MessageCenterActivity.class.getName(), opens(settings.binding.actionsRow.getRoot()));
        assertEquals(ProfileCenterActivity.class.getName(), opens(settings.binding.headerRow.getRoot()));
        Start.idle(200, () -> false);
        // Once signed in, this row switches HomeActivity to tab 1 instead of starting a screen,
        // and extraRowE shows page 3 of the pager.
        settings.binding.extraRowA.getRoot().performClick();
        assertEquals(1, activity.selectedTab);
        settings.binding.extraRowE.getRoot().performClick();
        assertTrue(activity.tabPager.isPageShown(3));
    }

    @Test
    public void theHeaderShowsTheNicknameOnceSignedInAndClearsItAfterLogout() throws Exception {
        Community.signIn(server, "resident", "user").regular = true;
        // A new HomeActivity is built after the sign-in, so its tab loads the signed-in header
        // from the start.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        home.get().selectTab(2);
        SettingsFragment tab = (SettingsFragment) home.get().getSupportFragmentManager().findFragmentByTag("android:switcher:2");
        // The wait ends once the status text is filled; the nickname and the status for a regular
        // user are then asserted.
        Start.idle(3000, () -> tab.binding.noteText.length() > 0);
        assertEquals("昵称resident", tab.binding.footnoteText.getText().toString());
        assertEquals("已转正", tab.binding.noteText.getText().toString());
        App.instance.getSharedPreferences("community_session", Context.MODE_PRIVATE).edit().clear().commit();
        // Clearing the session and then pausing and resuming makes the tab read the session again
        // and empty both texts.
        home.pause().resume(); // back from the logout
        assertEquals("", tab.binding.footnoteText.getText().toString());
        assertEquals("", tab.binding.noteText.getText().toString());
    }

    @Test
    public void shareSendsTheReleaseLinkAndEnablesTheEntryAgain() throws Exception {
        View share = (View) settings.binding.primaryBlock.delegate;
        share.performClick();
        // The entry stays disabled while the release info is fetched; being enabled again marks
        // the end, which the wait uses.
        assertFalse(share.isEnabled());
        Start.idle(5000, share::isEnabled);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent as EXTRA_INTENT; its text ends with the version and
        // the download URL the server gave.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("v1.0.4，一起发现好看的内容\n下载地址：" + server.baseUrl() + "/download/update.apk"));

        // Without apk_url in the release, the share shows a toast instead of a chooser, and the
        // entry is still enabled again.
        server.release.remove("apk_url");
        share.performClick();
        Start.idle(5000, share::isEnabled);
        assertEquals("暂时无法获取官方下载地址", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void localFilePickedInTheBrowserPlaysInTheVideoScreen() throws Exception {
        ((View) settings.binding.tertiaryBlock.delegate).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult[] picker = {null};
        // Intents without a component are skipped until the one that starts the file picker for a
        // result turns up.
        Start.idle(3000, () -> {
            for (org.robolectric.shadows.ShadowActivity.IntentForResult next; picker[0] == null
                    && (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null) picker[0] = next;
            }
            return picker[0] != null;
        });
        assertEquals(FileActivity.class.getName(), picker[0].intent.getComponent().getClassName());
        // A file URI is returned as the picker's result; the tab then starts VideoActivity with
        // that URI string as its "id" extra.
        shadowOf(activity).receiveResult(picker[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/Movies/a.mp4")));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("file:///sdcard/Movies/a.mp4", video.getStringExtra("id"));
    }
}
