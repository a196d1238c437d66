/*
 * Launches HomeActivity under Robolectric against a local AppServer and checks what follows. This
 * covers the splash and tab pager, the update gate passing or refusing the build, the fetched
 * config, intents and bus events routed to other screens, the forced-update dialog and the crash
 * screen. Setup resets the UpdateGate statics and starts the server before each test, and teardown
 * stops it, so gate state and server changes never carry over. Started activities are read from
 * Robolectric's queue, which hands each intent out once, so helpers that drain or skip entries
 * change what later reads see.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.dispatch.ApiEndpoints;
import app.settings.SettingsFragment;
import app.update.UpdateGate;
import app.video.ApiHelper;

import com.solreza.app.R;
import com.solreza.app.Start;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/** The start as the launcher makes it: splash, tabs, the update gate and the server's config. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private AppServer server;

    @Before
    public void serve() throws Exception {
        // The gate's state lives in static fields that outlive a test; clearing them keeps a
        // refused build or a stale token from one test out of the next.
        UpdateGate.blocked = false;
        UpdateGate.release = null;
        UpdateGate.accessToken = "";
        UpdateGate.expiresAt = 0L;
        // Tests may change this server, such as its minimum version or its site list, before they
        // launch the home screen.
        server = Start.serve();
    }

    @After
    public void stop() throws Exception {
        Start.stop(server);
    }

    /** The activities the screen started, in order. */
    private static List<Intent> started(android.app.Activity activity) {
        List<Intent> intents = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue
        // and a later call sees only what starts afterwards.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) intents.add(next);
        return intents;
    }

    @Test
    public void launchFadesTheSplashShowsTheFirstTabAndPreloadsTheOthers() throws Exception {
        HomeActivity activity = Start.launch();
        View splash = (View) activity.binding.second;
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Nothing ends this wait early; by its end the splash has faded out.
        Start.idle(1800, () -> false);
        assertEquals(View.GONE, splash.getVisibility());
        // The first tab is shown, while the next two already have fragments (found by their pager
        // tags) without being shown.
        assertTrue(activity.tabPager.isPageShown(0));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:1"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:2"));
        assertFalse(activity.tabPager.isPageShown(2));
        // The fifth nav image was built from the resource at NAV_ICONS[4][1].
        assertEquals(HomeActivity.NAV_ICONS[4][1],
                shadowOf(((ImageView) activity.binding.fifth).getDrawable()).getCreatedFromResId());
        // Robolectric records a runtime permission request as a started intent with this action.
        assertTrue(started(activity).stream().anyMatch(i -> "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())));

        ((LinearLayout) activity.binding.fourth).performClick();
        // Tapping the fourth nav view switches the pager to page 1 and hides page 0.
        assertTrue(activity.tabPager.isPageShown(1));
        assertFalse(activity.tabPager.isPageShown(0));
        // After a short idle, tapping sheet switches to page 2 and records it as selectedTab.
        Start.idle(200, () -> false);
        ((LinearLayout) activity.binding.sheet).performClick();
        assertTrue(activity.tabPager.isPageShown(2));
        assertEquals(2, activity.selectedTab);
    }

    @Test
    public void passedGateFetchesTheConfigWithItsToken() throws Exception {
        Start.launch();
        // The current site and the server's activity report arrive separately, so the wait needs
        // both before the checks.
        Start.idle(5000, () -> ApiEndpoints.instance.currentSite != null && !server.activityReports.isEmpty());
        // A non-empty token means the gate passed; the checks that follow read the current site,
        // the search thread limit, the first report's channel and the scheduled flag.
        assertFalse(UpdateGate.getAccessToken().isEmpty());
        assertEquals("demo", ApiEndpoints.instance.current().getKey());
        assertEquals(6, ApiHelper.searchThreadsMax);
        assertEquals("official", server.activityReports.get(0).get("channel").getAsString());
        assertTrue(UpdateGate.scheduled);
    }

    @Test
    public void homeGridShowsTheSitesPosters() throws Exception {
        HomeActivity activity = Start.launch();
        ArrayList<View> posters = new ArrayList<>();
        // findViewsWithText appends to the list, so the list is cleared on each poll; the wait
        // ends once every view described as 海风之歌 holds a BitmapDrawable.
        Start.idle(6000, () -> {
            posters.clear();
            activity.getWindow().getDecorView().findViewsWithText(posters, "海风之歌", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !posters.isEmpty() && posters.stream().allMatch(p -> ((ImageView) p).getDrawable() instanceof BitmapDrawable);
        });
        assertFalse(posters.isEmpty());
        for (View poster : posters) assertTrue(((ImageView) poster).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void refusedBuildGetsTheGateScreenWithTheRelease() throws Exception {
        // One above the build's own version code makes the server refuse this build.
        server.minVersion = UpdateGate.VERSION_CODE + 1;
        HomeActivity activity = Start.launch();
        // A refused build finishes the home screen.
        Start.idle(5000, activity::isFinishing);
        assertTrue(UpdateGate.blocked);
        // Only intents that name a component are compared, since the start also queues
        // component-less ones such as the permission request.
        Intent gate = started(activity).stream()
                .filter(i -> i.getComponent() != null && UpdateGateActivity.class.getName().equals(i.getComponent().getClassName()))
                .findFirst().orElseThrow();
        // The gate screen is built from the very intent the home screen sent, so the checks cover
        // what that intent handed over.
        UpdateGateActivity screen = org.robolectric.Robolectric.buildActivity(UpdateGateActivity.class, gate).setup().get();
        assertEquals("立即更新", screen.actionButton.getText().toString());
        assertEquals(server.baseUrl() + "/download/update.apk", screen.updateUrl);
        // The refused start leaves the site list empty.
        assertTrue(ApiEndpoints.instance.sites.isEmpty());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void periodicRecheckShowsTheGateOnceTheServerRefuses() throws Exception {
        HomeActivity activity = Start.launch();
        // Waiting for a token first makes sure the start passed the gate before the server begins
        // refusing.
        Start.idle(5000, () -> !UpdateGate.getAccessToken().isEmpty());
        server.minVersion = UpdateGate.VERSION_CODE + 1;
        // Runs the background task directly on the test thread instead of waiting for it to be
        // scheduled.
        new app.callbacks.BackgroundTask(5).run();
        Start.idle(5000, activity::isFinishing);
        assertTrue(UpdateGate.blocked);
        // The refusal also clears the stored token.
        assertTrue(UpdateGate.getAccessToken().isEmpty());
        assertEquals(UpdateGateActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void configWithoutSitesIsAnError() throws Exception {
        // After this removal the assertions expect the config to list no sites; the failure is
        // reported in a toast and no sites are loaded.
        server.sites.remove(0);
        Start.launch();
        Start.idle(5000, () -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("线路配置获取失败：服务器没有启用线路", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(ApiEndpoints.instance.sites.isEmpty());
    }

    @Test
    public void forcedUpdateFromTheProfileTabCannotBeDismissed() throws Exception {
        HomeActivity activity = Start.launch();
        // A short idle lets the start settle before switching to the profile tab at index 2.
        Start.idle(300, () -> false);
        activity.selectTab(2);
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:2");
        ((View) settings.binding.secondaryBlock.delegate).performClick();
        // The dialog appears only after the update check answers, hence the wait.
        Start.idle(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.app.AlertDialog alert = (android.app.AlertDialog) dialog;
        // A forced update hides the negative button and ignores back, so the dialog stays up until
        // it is confirmed.
        assertEquals(View.GONE, alert.getButton(Dialog.BUTTON_NEGATIVE).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Confirming downloads update.apk and starts an ACTION_VIEW intent, which is polled from
        // the application's queue rather than the activity's.
        alert.getButton(Dialog.BUTTON_POSITIVE).performClick();
        java.io.File apk = new java.io.File(com.bumptech.glide.k_2.e(), "update.apk");
        Intent[] installer = new Intent[1];
        Start.idle(5000, () -> (installer[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(installer[0].getAction()));
        // The installer receives the file through the app's content provider rather than a file
        // URI, and the saved file's content is checked as well.
        assertEquals("content://com.solreza.app.provider/cache/update.apk", installer[0].getData().toString());
        assertEquals("release 1.0.4", new String(java.nio.file.Files.readAllBytes(apk.toPath())));
    }

    /** The class name of the next activity the screen started after the ones before it, or "". */
    private static String nextStarted(android.app.Activity activity) {
        // Skips component-less intents such as the permission request; an empty queue yields "",
        // which callers can poll for.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(activity).getNextStartedActivity();
        return next == null ? "" : next.getComponent().getClassName();
    }

    @Test
    public void intentsReachTheirScreensOnceTheConfigIsIn() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://video.example/a.mp4")
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), HomeActivity.class);
        HomeActivity activity = org.robolectric.Robolectric.buildActivity(HomeActivity.class, send).setup().get();
        // The shared text is routed only once a current site exists, so the test waits for that
        // and then idles briefly before reading the queue.
        Start.idle(5000, () -> ApiEndpoints.instance.currentSite != null);
        Start.idle(200, () -> false);
        Intent video = shadowOf(activity).getNextStartedActivity();
        while (video != null && video.getComponent() == null) video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The shared URL itself becomes the video id.
        assertEquals("https://video.example/a.mp4", video.getStringExtra("id"));

        activity.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(android.app.SearchManager.QUERY, "naruto"));
        assertEquals(SearchActivity.class.getName(), nextStarted(activity));
        java.io.File m3u = new java.io.File(activity.getCacheDir(), "tv.m3u");
        // A one-channel M3U playlist in the cache dir; opening it by file URI must lead to the
        // live screen.
        java.nio.file.Files.write(m3u.toPath(), "#EXTM3U\n#EXTINF:-1 group-title=\"News\",One\nhttp://127.0.0.1:9/one\n".getBytes());
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.fromFile(m3u)));
        String[] live = {""};
        // The live screen can take a while to start, so the queue is polled until nextStarted
        // returns a class name.
        Start.idle(10000, () -> !(live[0] = nextStarted(activity)).isEmpty());
        assertEquals(LiveActivity.class.getName(), live[0]);
    }

    @Test
    public void busEventsReachTheScreensHandlers() throws Exception {
        HomeActivity activity = Start.launch();
        Start.idle(100, () -> false);
        // Empties the queue so each following check reads only the screen its event opened.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops what the start opened
        }
        // Each post is checked right away with no idling, so the events reach the screen's
        // handlers on the posting thread.
        bus.EventHub.getDefault().post(new events.ServerEvent(events.ServerEventType.SEARCH, "naruto"));
        assertEquals(SearchActivity.class.getName(), nextStarted(activity));
        bus.EventHub.getDefault().post(new app.events.ConfigEvent(app.events.ConfigType.LIVE));
        assertEquals(LiveActivity.class.getName(), nextStarted(activity));
        ((LinearLayout) activity.binding.thirteenth).setVisibility(View.GONE);
        // The VOD config event makes the view hidden just before visible again.
        bus.EventHub.getDefault().post(new app.events.ConfigEvent(app.events.ConfigType.VOD));
        assertEquals(View.VISIBLE, ((LinearLayout) activity.binding.thirteenth).getVisibility());
    }

    @Test
    public void uncaughtExceptionOpensTheCrashScreenWithItsDetails() throws Exception {
        // The exception escapes this thread uncaught, so it reaches the default handler.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("broken by test");
        });
        crashing.start();
        crashing.join();
        // The crash screen is started from the application, so the application's queue is read.
        Intent crash = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), crash.getComponent().getClassName());
        CrashActivity screen = org.robolectric.Robolectric.buildActivity(CrashActivity.class, crash).setup().get();
        // The second child of the content's first layout is clicked; it opens a dialog whose
        // message includes the exception's text.
        android.view.ViewGroup root = (android.view.ViewGroup) screen.findViewById(android.R.id.content);
        ((android.view.ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.widget.TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("broken by test"));
    }
}
