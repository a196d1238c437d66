/*
 * Checks the player controls that VideoActivity binds to its PlayerFragment, playing WAV files
 * made by VideoActivityTest through the push_agent key, which takes a file URL as its video id.
 * Each test first waits until the activity holds a player, then drives the controls by clicks or
 * by calling their scrub listeners and menu adapters directly. It checks the player's state, the
 * time and button views, and the popups that open. The mpv test also resets static MpvRegistry
 * fields, because that state outlives a single test.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import app.callbacks.PlayerFragment;
import app.callbacks.TrackViewHolder;
import app.playback.PlaybackController;

import com.solreza.app.bean.Sub;

import com.solreza.app.Start;

import app.prefs.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video screen's player controls, on the site API and files of {@link VideoActivityTest}. */
@RunWith(RobolectricTestRunner.class)
public class VideoControlsTest {
    private final VideoActivityTest site = new VideoActivityTest();
    @Rule
    public final TestRule siteRule = VideoActivityTest.rule(site);

    @Test
    public void controlsPauseSeekShowTheTimeAndChangeTheSpeed() throws Exception {
        File file = VideoActivityTest.wav("p1.wav", 6000);
        VideoActivity activity = VideoActivityTest.open("push_agent", "file://" + file.getPath(), file.getName());
        // Waits for the player to report playback state 3 before reading the duration: the 6000 ms
        // file must show as 00:06.
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.player.getPlaybackState() == 3);
        PlayerFragment controls = activity.playerControls;
        // The controls must be bound to the very player object held by the service's controller.
        assertEquals(activity.service.controller.player, controls.player);
        assertEquals("00:06", controls.durationView.getText().toString());
        controls.playPauseButton.performClick();
        assertFalse(controls.player.getPlayWhenReady());
        // The button label changes only after the click returns, so it is polled for up to a
        // second.
        Start.idle(1000, () -> controls.playPauseButton.getText().toString().equals("播放"));
        assertEquals("播放", controls.playPauseButton.getText().toString());
        // A drag of the time bar holds the controls, then seeks where it was let go.
        controls.scrubListeners.forEach(l -> l.onScrubStart(4000));
        assertTrue(controls.scrubbing);
        assertTrue(activity.seeking);
        controls.scrubListeners.forEach(l -> l.onScrubStop(4000, false));
        assertFalse(activity.seeking);
        // The seek lands at 4000 ms or later, and the position view reads 00:04.
        assertTrue(controls.player.getCurrentPosition() >= 4000);
        assertEquals("00:04", controls.positionView.getText().toString());
        controls.playPauseButton.performClick();
        assertTrue(controls.player.getPlayWhenReady());
        // The speed list opens under its button; picking a row plays at that speed.
        controls.speedButton.performClick();
        assertTrue(controls.speedPopup.isShowing());
        // Instead of laying out the popup's list, a row holder is made from the speed adapter and
        // bound to position 4, the entry that must give 1.5x.
        TrackViewHolder row = (TrackViewHolder) controls.speedMenu.onCreateViewHolder(new FrameLayout(activity), 0);
        controls.speedMenu.onBindViewHolder(row, 4);
        row.itemView.performClick();
        assertEquals(1.5f, controls.player.getPlaybackParameters().speed, 0.001f);
        assertFalse(controls.speedPopup.isShowing());
        // selectedIndex is updated later than the speed, so it is polled.
        Start.idle(1000, () -> controls.speedMenu.selectedIndex == 4);
        assertEquals(4, controls.speedMenu.selectedIndex);
        // The subtitle button opens the subtitle list in the settings window.
        controls.trackButton.performClick();
        assertTrue(controls.settingsWindow.isShowing());
        // The track button shows trackMenu by swapping it into settingsView inside settingsWindow.
        assertEquals(controls.trackMenu, controls.settingsView.getAdapter());
        // The settings list's rows open the speed list and the audio list, which holds the file's one track.
        controls.settingsButton.performClick();
        // The settings rows appear only after layout, so the count of 2 is awaited. The second row
        // swaps in trackAdapter, whose 2 items for a file with one audio track mean the list holds
        // one row besides that track.
        Start.idle(300, () -> controls.settingsView.getChildCount() == 2);
        controls.settingsView.getChildAt(1).performClick();
        assertEquals(controls.trackAdapter, controls.settingsView.getAdapter());
        assertEquals(2, controls.trackAdapter.getItemCount());
    }

    @Test
    public void theNextButtonIsOffWhileThePlayerHoldsOneItem() throws Exception {
        File file = VideoActivityTest.wav("n1.wav", 6000);
        VideoActivity activity = VideoActivityTest.open("push_agent", "file://" + file.getPath(), file.getName());
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.player.getCurrentPosition() >= 1000);
        PlayerFragment controls = activity.playerControls;
        // With a single item the next button is disabled, and a click anyway leaves the position
        // at 1000 ms or later.
        assertFalse(controls.nextButton.isEnabled());
        controls.nextButton.performClick();
        assertTrue(controls.player.getCurrentPosition() >= 1000);
    }

    @Test
    public void theSubtitleListShowsTheItemsSubtitlesAndSelectsTheOnePicked() throws Exception {
        File file = VideoActivityTest.wav("q1.wav", 6000);
        VideoActivity activity = VideoActivityTest.open("push_agent", "file://" + file.getPath(), file.getName());
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.player.getPlaybackState() == 3);
        PlaybackController controller = activity.service.controller;
        // Two SRT files beside the WAV, each with one cue. Only the first is set on the media
        // before the second one is selected.
        File[] srts = {new File(file.getParent(), "q1.en.srt"), new File(file.getParent(), "q1.fr.srt")};
        for (File srt : srts) {
            try (FileOutputStream out = new FileOutputStream(srt)) {
                out.write("1\n00:00:00,000 --> 00:00:01,000\nHi\n".getBytes());
            }
        }
        controller.media.subs = new ArrayList<>(Collections.singletonList(Sub.from("file://" + srts[0].getPath())));
        // The subtitle selected here is not yet in media.subs.
        controller.selectSubtitle(Sub.from("file://" + srts[1].getPath()));
        PlayerFragment controls = activity.playerControls;
        // The reloaded item's two subtitles reach the list when the player tells its tracks.
        Start.idle(8000, () -> controls.trackMenu.getItemCount() == 3);
        assertEquals(3, controls.trackMenu.getItemCount());
        controls.trackButton.performClick();
        TrackViewHolder row = (TrackViewHolder) controls.trackMenu.onCreateViewHolder(new FrameLayout(activity), 0);
        controls.trackMenu.onBindViewHolder(row, 2);
        // Visibility 4 is View.INVISIBLE: row 2's check mark stays hidden until that row is
        // picked.
        assertEquals(4, row.check.getVisibility());
        row.itemView.performClick();
        // Picking a row closes the settings window.
        assertFalse(controls.settingsWindow.isShowing());
        // The player now plays the second subtitle and no other.
        int selected = -1;
        int index = 0;
        for (media.TrackGroup group : controller.player.getCurrentTracks().trackGroups) {
            if (group.descriptor.type == 3) {
                selected = group.selected[0] ? index : selected;
                index++;
            }
        }
        assertEquals(1, selected);
    }

    @Test
    public void underMpvTheAudioListFillsWhenTheFileTellsItsTracks() throws Exception {
        // mpv's one native session: an earlier test's player may still hold it.
        app.mpv2.MpvRegistry.currentOwner = null;
        app.mpv2.MpvRegistry.pendingOwner = null;
        app.mpv2.MpvRegistry.pendingCallback = null;
        app.mpv2.MpvRegistry.destroying = false;
        // Engine preference 1 must make the activity build an MpvPlayer, which the wait and the
        // assertion below confirm.
        Prefs.put(1, "player_engine");
        File file = VideoActivityTest.wav("a1.wav", 6000);
        VideoActivity activity = VideoActivityTest.open("push_agent", "file://" + file.getPath(), file.getName());
        // Under mpv the audio list fills only once the file reports its tracks, so the wait covers
        // both the player type and the list count.
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.player instanceof app.mpv.MpvPlayer
                && activity.playerControls.trackAdapter.getItemCount() == 2);
        assertTrue(activity.service.controller.player instanceof app.mpv.MpvPlayer);
        assertEquals(2, activity.playerControls.trackAdapter.getItemCount());
    }
}
