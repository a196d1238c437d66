/*
 * Follows one download from the video screen to the downloads screens against Robolectric's
 * ShadowDownloadManager. The cache sheet enqueues each episode; the test then sets each request's
 * status and byte counts by hand, and checks the downloads and detail screens as they read those
 * values back. The steps run in order in one test because the downloading, completed and delete
 * views all read the same three enqueued requests. find, a lookup by exact text, is shared with
 * other tests.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dispatch.ApiEndpoints;
import com.solreza.app.App;
import com.solreza.app.Start;
import server.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** Episodes cached from the video screen, on the downloads screens as the DownloadManager reports them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DownloadActivityTest {
    private final VideoActivityTest site = new VideoActivityTest();
    /**
     * The rule runs the site's setUp and tearDown around each test.
     */
    @Rule
    public final TestRule siteRule = VideoActivityTest.rule(site);

    /** The first text view under view whose text is text, or null. */
    static TextView find(View view, String text) {
        // contentEquals needs the whole text to match, so "雪国列车少女" won't match a row reading
        // "雪国列车少女 第1集".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void cachedEpisodesShowTheirProgressThenPlayOnceDone() throws Exception {
        AppServer server = Start.serve();
        try {
            VideoActivity video = VideoMenusTest.openThroughTheParser(server);
            // The screen needs its history and media loaded before the cache sheet can list the
            // episodes.
            Start.idle(10000, () -> video.history != null && video.service.controller.media != null);
            // 缓存 → 全选 → 开始缓存: each page address is enqueued as the parser's media address.
            video.clickActions[2].performClick();
            Start.idle(300, () -> false);
            View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            find(sheet, "全选").performClick();
            find(sheet, "开始缓存").performClick();
            // The toast counts three episodes, the same number of requests waited for below.
            assertEquals("正在解析 3 集", ShadowToast.getTextOfLatestToast());
            ShadowDownloadManager manager = shadowOf((DownloadManager) video.getSystemService(Context.DOWNLOAD_SERVICE));
            Start.idle(10000, () -> manager.getRequestCount() == 3);
            // The first request's address is the server's base URL plus the parser's media path
            // for episode 1.
            assertEquals(server.baseUrl() + "/media/202a1.mp4", shadowOf(manager.getRequest(0)).getUri().toString());
            // All three are set pending first; then the first is made running at 1024 of 4096
            // bytes.
            for (int i = 0; i < 3; i++) shadowOf(manager.getRequest(i)).setStatus(DownloadManager.STATUS_PENDING);
            shadowOf(manager.getRequest(0)).setStatus(DownloadManager.STATUS_RUNNING);
            shadowOf(manager.getRequest(0)).setBytesSoFar(1024);
            shadowOf(manager.getRequest(0)).setTotalSize(4096);

            // 下载中: the show, and in it the running episode's progress.
            DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
            View screen = downloads.getWindow().getDecorView();
            find(screen, "雪国列车少女").performClick();
            Intent detail = shadowOf(downloads).getNextStartedActivity();
            DownloadDetailActivity running = Robolectric.buildActivity(DownloadDetailActivity.class, detail).setup().get();
            // 1024 and 4096 bytes show in the row as "1 KB / 4 KB".
            assertNotNull(find(running.getWindow().getDecorView(), "雪国列车少女 第1集\n下载中 1 KB / 4 KB"));

            // Done as the DownloadManager reports it: 已完成 lists it and its file plays.
            shadowOf(manager.getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // The tabs belong to the same downloads screen, so switching to 已完成 reads the status
            // again.
            find(screen, "已完成").performClick();
            find(screen, "雪国列车少女").performClick();
            DownloadDetailActivity done = Robolectric.buildActivity(DownloadDetailActivity.class, shadowOf(downloads).getNextStartedActivity()).setup().get();
            String file = shadowOf(manager.getRequest(0)).getDestination().getPath();
            assertTrue(file.endsWith("/Solreza/雪国列车少女 第1集.mp4"));
            find(done.getWindow().getDecorView(), "雪国列车少女 第1集\n" + file).performClick();
            assertEquals("file://" + file, shadowOf(done).getNextStartedActivity().getStringExtra("id"));

            // Removing the marked show on 下载中 removes its two pending downloads by id.
            find(screen, "下载中").performClick();
            // A long press marks the show, and 删除 removes the marked shows.
            find(screen, "雪国列车少女").performLongClick();
            find(screen, "删除").performClick();
            assertNull(find(screen, "✓ 雪国列车少女"));
            // Only the two pending requests are removed: three requests minus two leaves the
            // completed one.
            assertEquals(1, manager.getRequestCount());
        } finally {
            server.stop();
            // This runs in finally, after the server stops, so a failed assertion still resets
            // ApiEndpoints.
            ApiEndpoints.instance.reset();
        }
    }
}
