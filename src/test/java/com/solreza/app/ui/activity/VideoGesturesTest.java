/*
 * Sends synthetic swipes to the video screen's player view and checks the seek, volume and
 * brightness they cause, and checks that the cast action opens a cast dialog for the playing file.
 * playing opens a 60000 ms WAV through push_agent and waits for playback state 3. swipe builds a
 * four-event gesture on one shared down time. The rule runs VideoActivityTest's setUp and tearDown
 * around each test.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.dialog.CastDialog;

import com.solreza.app.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Swipes over the video screen's player and its cast action, on the files of {@link VideoActivityTest}. */
@RunWith(RobolectricTestRunner.class)
public class VideoGesturesTest {
    private final VideoActivityTest site = new VideoActivityTest();
    @Rule
    public final TestRule siteRule = VideoActivityTest.rule(site);

    static VideoActivity playing(String name) throws Exception {
        VideoActivity activity = VideoActivityTest.open("push_agent", "file://" + VideoActivityTest.wav(name, 60000).getPath(), name);
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.player.getPlaybackState() == 3);
        return activity;
    }

    /** A swipe from (x, y) by (dx, dy) over the player view. */
    static void swipe(View view, float x, float y, float dx, float dy) {
        // All events share the down time and are 50 ms apart. The move is split in halves, so the
        // view sees the gesture in progress before its final point.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void aHorizontalSwipeSeeksAndVerticalOnesSetVolumeAndBrightness() throws Exception {
        VideoActivity activity = playing("w1.wav");
        // Pausing first keeps the position from advancing by itself, so the gain measured below
        // comes from the swipe.
        activity.service.controller.pause();
        long before = activity.service.controller.player.getCurrentPosition();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // A quarter of the width is thirty seconds.
        swipe(activity.playerView, width / 4f, height / 2f, width / 4f, 0);
        // Moving from x = width/4 to width/2 should add about 30000 ms; the 29000 bound leaves
        // some slack.
        Start.idle(1000, () -> activity.service.controller.player.getCurrentPosition() >= before + 29000);
        assertTrue(activity.service.controller.player.getCurrentPosition() >= before + 29000);
        assertEquals(View.VISIBLE, activity.binding.hintLayout.hintText.getVisibility());
        // Up on the right half raises the volume, down on the left half dims the screen.
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume starts at 0, and an upward swipe of half the height on the right half must reach
        // half the maximum, rounded: a maximum of 15 gives 8.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        swipe(activity.playerView, width * 0.75f, height * 0.75f, 0, -height / 2f);
        assertEquals(Math.round(max * 0.5f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A downward swipe of a quarter of the height on the left half must set the window
        // brightness to 0.25.
        swipe(activity.playerView, width * 0.25f, height * 0.25f, 0, height / 4f);
        assertEquals(0.25f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
    }

    @Test
    public void theCastActionOpensTheCastDialogWithTheHistory() throws Exception {
        VideoActivity activity = playing("w2.wav");
        // The half-second idle with a condition that is never true lets the cast action's dialog
        // fragment attach.
        activity.actions[8].performClick();
        Start.idle(500, () -> false);
        CastDialog dialog = null;
        // The CastDialog is reached through the cast field of the DeviceDialog fragment. It must
        // be marked playing and carry the URL of the played file.
        for (Object fragment : activity.x0().getFragments()) {
            if (fragment instanceof app.dialog.DeviceDialog) dialog = ((app.dialog.DeviceDialog) fragment).cast;
        }
        assertTrue(dialog.playing);
        assertTrue(dialog.video.url, dialog.video.url.endsWith("w2.wav"));
    }
}
