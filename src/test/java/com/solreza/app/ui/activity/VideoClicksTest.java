/*
 * Drives the video screen's buttons through the activity's clickActions array and checks the
 * effect on the setting, the view and the playback service's controller. Each test starts a screen
 * on generated WAV files, either through a VideoGesturesTest helper or through a VideoActivityTest
 * site whose api answers with an episode list, and waits with Start.idle until the player reaches
 * the state it needs. Preferences that a test changes are put back after each test.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.dialog.NarrowBottomSheet;
import app.dialog.WideBottomSheet;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.ui.binding.PlayerControlsBinding;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solreza.app.bean.Danmaku;

import java.io.File;

import com.solreza.app.Start;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The video screen's clicks (VideoClickListener), as VideoActivity wires them, on a local file. */
@RunWith(RobolectricTestRunner.class)
public class VideoClicksTest {
    /**
     * The site this test class shares with VideoActivityTest; the rule below sets it up for each
     * test, and tests that open a detail screen set its api.detail first.
     */
    private final VideoActivityTest site = new VideoActivityTest();
    @Rule
    public final TestRule siteRule = VideoActivityTest.rule(site);

    /**
     * The danmaku toggle test flips the stored "danmaku_show" preference, so it is set back to
     * shown to keep the next test independent of this one.
     */
    @After
    public void tearDown() {
        Prefs.put(true, "danmaku_show");
    }

    @Test
    public void theDanmakuToggleFlipsTheSettingAndTheLoopFollowsThePlayer() throws Exception {
        VideoActivity activity = VideoGesturesTest.playing("c1.wav");
        boolean shown = PlayerSettings.isDanmakuShown();
        // The same click must flip the preference, the button's selected state and the
        // controller's enabled flag together.
        activity.clickActions[12].performClick();
        assertEquals(!shown, PlayerSettings.isDanmakuShown());
        assertEquals(!shown, activity.binding.danmakuToggle.isSelected());
        assertEquals(!shown, activity.service.controller.enabled);
        // Two clicks on the loop button check that looping toggles on and then off, with the
        // control's selected state following the first click.
        activity.clickActions[25].performClick();
        assertTrue(activity.service.controller.isLooping());
        assertTrue(((PlayerControlsBinding) activity.binding.control.action).secondControl.isSelected());
        activity.clickActions[25].performClick();
        assertFalse(activity.service.controller.isLooping());
    }

    @Test
    public void closingTheScreenEndsItsDanmakuWorker() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("key", "push_agent")
                .putExtra("id", "file://" + VideoActivityTest.wav("c4.wav", 60000).getPath()).putExtra("name", "c4.wav").putExtra("pic", "");
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity activity = screen.get();
        // The danmaku worker is only reachable once the service's controller holds the media item.
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.media != null);
        Danmaku danmaku = Danmaku.from(Uri.fromFile(File.createTempFile("danmaku", ".xml")).toString());
        danmaku.setSelected(true);
        activity.service.controller.media.danmakus.add(danmaku);
        activity.service.controller.notifyMediaChanged();
        // The worker thread is captured before destroy, because the screen's onDestroy releases
        // the danmaku and the handler's looper quits.
        Thread worker = activity.playerView.danmaku.handler.getLooper().getThread();
        screen.pause().stop().destroy();
        worker.join(5000);
        // Joining for up to five seconds gives the looper time to quit safely before the thread is
        // checked.
        assertFalse(worker.isAlive());
    }

    @Test
    public void theSpeedSheetOpensOnceAndTheIntroExpands() throws Exception {
        VideoActivity activity = VideoGesturesTest.playing("c2.wav");
        activity.clickActions[18].performClick();
        // The idles with a condition that is never true just let pending work and fragment
        // transactions run for the full 300 ms.
        Start.idle(300, () -> false);
        activity.clickActions[18].performClick();
        Start.idle(300, () -> false);
        int sheets = 0;
        // Counting both sheet kinds proves that the second click did not stack a second speed
        // sheet.
        for (Object fragment : activity.x0().getFragments()) {
            if (fragment instanceof WideBottomSheet || fragment instanceof NarrowBottomSheet) sheets++;
        }
        assertEquals(1, sheets);
        activity.binding.content.setMaxLines(3);
        activity.clickActions[28].performClick();
        assertEquals(Integer.MAX_VALUE, activity.binding.content.getMaxLines());
    }

    @Test
    public void theScaleButtonShapesTheVideoFrameAndTheDecodeButtonAloneSwitchesTheRenderMode() throws Exception {
        VideoActivity activity = VideoGesturesTest.playing("c3.wav");
        int renderMode = activity.service.controller.renderMode;
        // Starting from scale 0 makes the expected scale after one click exactly 1.
        activity.setScale(0);
        activity.clickActions[15].performClick();
        assertEquals(1, activity.getScale());
        assertEquals(renderMode, activity.service.controller.renderMode);
        activity.playerView.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        // A 1600 by 1600 view measured at scale 1 gives a 1600 by 900 frame, since 1600 times 9 /
        // 16 is 900.
        assertEquals(900, activity.playerView.contentFrame.getMeasuredHeight());
        activity.clickActions[23].performClick();
        // The render mode flips between 0 and 1 while the scale stays at 1.
        assertEquals(renderMode == 1 ? 0 : 1, activity.service.controller.renderMode);
        assertEquals(1, activity.getScale());
    }

    @Test
    public void theSessionsNextPlaysTheNextEpisodeAndTheControlsHideAsAfterATap() throws Exception {
        // Two episodes in the detail string, separated by '#', let the callback move from n1.wav
        // to n2.wav.
        site.api.detail = VideoActivityTest.detail("第1集$file://" + VideoActivityTest.wav("n1.wav", 20000).getPath()
                + "#第2集$file://" + VideoActivityTest.wav("n2.wav", 5000).getPath());
        VideoActivity activity = VideoActivityTest.open("t9", "3", "山海");
        // Playback state 3 is the media player's ready state.
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.player.getPlaybackState() == 3);
        activity.showControls();
        new app.playback2.PlaybackSessionCallback(activity.service, activity.service.controller.player).F0();
        Start.idle(5000, () -> activity.service.controller.media.url.endsWith("n2.wav"));
        assertTrue(activity.service.controller.media.url.endsWith("n2.wav"));
        // Waiting 3.5 seconds lets the controls' hide timer run out as it does after a tap.
        Start.idle(3500, () -> false);
        assertEquals(View.GONE, activity.binding.controlBar.getVisibility());
    }

    @Test
    public void theIntroAndOutroMarksTakeThePlayingPositionIntoTheHistory() throws Exception {
        site.api.detail = VideoActivityTest.detail("第1集$file://" + VideoActivityTest.wav("m1.wav", 60000).getPath());
        VideoActivity activity = VideoActivityTest.open("t9", "4", "山海");
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.player.getPlaybackState() == 3 && activity.history != null);
        activity.service.controller.pause();
        // Seeking the paused player to 5 s makes the intro mark 5000 ms, shown as "00:05".
        activity.service.controller.player.seekTo(0, 5000L);
        activity.clickActions[26].performClick();
        assertEquals(5000L, activity.history.getOpening());
        assertEquals("00:05", ((android.widget.TextView) activity.binding.control.skipControls.opening).getText().toString());
        // The outro is what remains after the position.
        activity.service.controller.player.seekTo(0, 50000L);
        // At 50 s of the 60 s file, the ending becomes 60000 minus 50000, that is 10000 ms, shown
        // as "00:10".
        activity.clickActions[24].performClick();
        assertEquals(10000L, activity.history.getEnding());
        assertEquals("00:10", ((android.widget.TextView) activity.binding.control.skipControls.ending).getText().toString());
    }

    @Test
    public void playOnAnEndedEpisodePlaysItAgainFromTheStart() throws Exception {
        site.api.detail = VideoActivityTest.detail("第1集$file://" + VideoActivityTest.wav("r1.wav", 1000).getPath());
        VideoActivity activity = VideoActivityTest.open("t9", "6", "山海");
        // A one-second file reaches state 4, the ended state, before the play button is pressed.
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.player.getPlaybackState() == 4);
        assertEquals(4, activity.service.controller.player.getPlaybackState());
        activity.clickActions[6].performClick();
        Start.idle(8000, () -> activity.service.controller.player.getPlaybackState() == 3);
        assertTrue(activity.service.controller.player.isPlaying());
        // A position under 1000 ms shows that playback restarted from the start and did not stay
        // at the end.
        assertTrue(activity.service.controller.player.getCurrentPosition() < 1000);
    }
}
