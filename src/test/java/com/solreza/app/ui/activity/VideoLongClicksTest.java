/*
 * Checks what long presses on the video screen do. On the episode list a long press opens an
 * EpisodeListDialog whose picked row plays; on the speed button it resets the speed to 1.0x and
 * saves it; on the detail text it copies the text; and on the danmaku input a signed-out user gets
 * a refusal toast. tearDown puts the saved speed back to 1.0, because one test saves 1.5.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import app.dialog.EpisodeListDialog;
import app.prefs.Prefs;

import com.solreza.app.Start;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The video screen's long presses, as VideoActivity wires them, on the site API and files of {@link VideoActivityTest}. */
@RunWith(RobolectricTestRunner.class)
public class VideoLongClicksTest {
    private final VideoActivityTest site = new VideoActivityTest();
    @Rule
    public final TestRule siteRule = VideoActivityTest.rule(site);

    @After
    public void tearDown() {
        Prefs.put(1.0f, "speed_playback");
    }

    @Test
    public void longPressOnTheEpisodesOpensTheEpisodeListAndItsPickPlays() throws Exception {
        File file = VideoActivityTest.wav("l1.wav", 30000);
        File second = VideoActivityTest.wav("l1b.wav", 3000);
        // The detail lists two episodes separated by #, each written as name$url, and the wait
        // below confirms that both reached the episode adapter.
        site.api.detail = VideoActivityTest.detail("第1集$file://" + file.getPath() + "#第2集$file://" + second.getPath());
        VideoActivity activity = VideoActivityTest.open("t9", "31", "山海");
        Start.idle(8000, () -> activity.episodeAdapter.items.size() == 2);
        // performLongClick returns true only when a long-click listener handled the press.
        assertTrue(activity.binding.episodeList.performLongClick());
        Start.idle(300, () -> false);
        EpisodeListDialog sheet = null;
        for (Object fragment : activity.x0().getFragments()) {
            if (fragment instanceof EpisodeListDialog) sheet = (EpisodeListDialog) fragment;
        }
        assertEquals(2, sheet.adapter.getItemCount());
        // Waits until the controller holds media, so that the URL read after the row click is
        // never null.
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.media != null);
        // Row 1 is the second episode, l1b.wav.
        VideoActivityTest.row((androidx.recyclerview.widget.RecyclerView) sheet.binding.extra, 1).performClick();
        Start.idle(5000, () -> activity.service.controller.media.url.endsWith("l1b.wav"));
        assertEquals("file://" + second.getPath(), activity.service.controller.media.url);
    }

    @Test
    public void longPressOnTheSpeedGoesBackToNormalSpeedAndKeepsIt() throws Exception {
        File file = VideoActivityTest.wav("l2.wav", 6000);
        VideoActivity activity = VideoActivityTest.open("push_agent", "file://" + file.getPath(), file.getName());
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.player.getPlaybackState() == 3);
        // Both the player speed and the saved preference are set to 1.5, so the long press has to
        // reset each of them.
        activity.service.controller.setPlaybackSpeed(1.5f);
        Prefs.put(1.5f, "speed_playback");
        assertTrue(activity.playerControls.speedButton.performLongClick());
        assertEquals(1.0f, activity.service.controller.getPlaybackSpeed(), 0.001f);
        assertEquals(1.0f, Prefs.getFloat("speed_playback", 0f), 0.001f);
        assertEquals("1.0x", activity.playerControls.speedButton.getText().toString());
    }

    @Test
    public void longPressOnTheDetailCopiesItAndAGuestCannotReportDanmaku() throws Exception {
        File file = VideoActivityTest.wav("l3.wav", 3000);
        VideoActivity activity = VideoActivityTest.open("push_agent", "file://" + file.getPath(), file.getName());
        Start.idle(8000, () -> activity.hasPlayer());
        activity.binding.content.setText("一个故事");
        assertTrue(activity.binding.content.performLongClick());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("一个故事", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // No one signs in during this test, so the long press comes from a guest.
        assertTrue(activity.binding.danmakuInput.performLongClick());
        assertEquals("登录后才能举报弹幕", ShadowToast.getTextOfLatestToast());
    }
}
