/*
 * Drives the video screen's sheets and dialogs through a real VideoActivity under Robolectric: the
 * episode pager, the danmaku style panel, the subtitle search, the engine and super-resolution
 * dialogs, and the track sheets. Each test opens the screen through VideoActivityTest's helpers,
 * waits with Start.idle for the player to be ready, clicks the screen's action views, finds the
 * shown fragment and checks what the player or Prefs holds afterwards. The shared site and its
 * rule supply the API that the screen reads. The last two tests share playWithTwoSubtitles,
 * selectedText and trackSheet, which set up two side-loaded subtitles and read back the player's
 * selection.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import android.view.View;

import android.view.inputmethod.EditorInfo;

import app.callback.PlaybackState;
import app.dialog.PlayerEngineDialog;
import app.dialog.SubtitleSearchDialog;
import app.dialog.TrackSelectionFragment;
import app.playback.PlaybackController;
import app.playersettings.PlayerSettings;
import com.google.android.material.textfield.TextInputEditText;
import com.solreza.app.bean.Sub;
import app.dialog.FullWidthPanelFragment;
import app.dialog.HalfWidthPanelFragment;
import app.discovery.TimeFormats;
import app.prefs.Prefs;
import app.ui.binding.MainLayoutBinding;
import androidx.viewbinding.ViewBinding;
import app.dialog.EpisodePagerFragment;
import app.settings.EpisodeListFragment;

import com.google.android.material.tabs.TabLayout;
import com.solreza.app.Start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The video screen's sheets and dialogs, opened as the screen opens them, on the site API of VideoActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class VideoSheetsTest {

    /**
     * Holds the API answers a test configures, such as the detail set through site.api before the
     * screen opens.
     */
    final VideoActivityTest site = new VideoActivityTest();
    /**
     * The rule is built from this same site instance, so whatever a test puts on site.api is what
     * the rule was given.
     */
    @Rule
    public final TestRule siteRule = VideoActivityTest.rule(site);

    @Test
    public void thePagerSheetPagesTheEpisodesByThirtyAndPlaysTheOneTapped() throws Exception {
        // Episodes 1 to 31 all point to r1.wav and only episode 32 to r32.wav, so a media URL
        // ending in r32.wav proves that the last episode was the one played.
        File first = VideoActivityTest.wav("r1.wav", 5000);
        File last = VideoActivityTest.wav("r32.wav", 5000);
        StringBuilder urls = new StringBuilder();
        for (int i = 1; i <= 32; i++) {
            urls.append(i == 1 ? "" : "#").append("第").append(i).append("集$file://").append(i == 32 ? last.getPath() : first.getPath());
        }
        site.api.detail = VideoActivityTest.detail(urls.toString());
        VideoActivity activity = VideoActivityTest.open("t9", "21", "山海");
        // Waits up to 8000 ms for a player with media loaded, because the sheet lists the episodes
        // of the item being played.
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.media != null);
        // In fullscreen the episode button opens the pager with the screen's episodes.
        activity.actions[7].performClick();
        activity.actions[1].performClick();
        EpisodePagerFragment sheet = VideoMenusTest.shown(activity, EpisodePagerFragment.class);
        TabLayout tabs = (TabLayout) sheet.binding.tabLayout;
        // Thirty episodes per tab over 32 episodes gives two tabs: 1–30, and 31–32 on the second
        // tab.
        assertEquals(2, tabs.getTabCount());
        assertEquals("31–32", ((TextView) tabs.g(1).customView).getText().toString());
        // Tapping the second tab moves the pager to page index 1.
        tabs.g(1).view.performClick();
        assertEquals(1, ((ViewPager2) sheet.binding.viewPager).getCurrentItem());
        EpisodeListFragment page = null;
        // The page showing episodes 31–32 is the only one whose "items" argument holds exactly two
        // entries, so that argument picks it out among the fragments.
        for (Object fragment : activity.x0().getFragments()) {
            if (fragment instanceof EpisodeListFragment && ((EpisodeListFragment) fragment).arguments.getParcelableArrayList("items").size() == 2) {
                page = (EpisodeListFragment) fragment;
            }
        }
        ((RecyclerView) page.binding.extra).getChildAt(1).performClick();
        // Row 1 on that page is episode 32; the test waits up to 5000 ms for the switch to reach
        // the service's media.
        Start.idle(5000, () -> activity.service.controller.media.url.endsWith("r32.wav"));
        assertEquals("第32集", ((PlaybackState) activity.controller.state).currentEpisode().getName());
        assertTrue(activity.service.controller.media.url.endsWith("r32.wav"));
        // Playing a picked episode also dismisses the pager sheet.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void theDanmakuStylePanelTurnsItsPagesAndResetsThePageShown() throws Exception {
        // A 3000 ms WAV played through the push_agent entry; no episode detail is needed here.
        VideoActivity activity = VideoActivityTest.open("push_agent", "file://" + VideoActivityTest.wav("s1.wav", 3000).getPath(), "s1.wav");
        Start.idle(8000, () -> activity.hasPlayer());
        // A narrow screen gets the side panel, a wide one the bottom sheet.
        assertTrue(TimeFormats.useCompactLayout(activity));
        // With the compact layout, action 27 opens the full-width panel.
        activity.clickActions[27].performClick();
        FullWidthPanelFragment panel = VideoMenusTest.shown(activity, FullWidthPanelFragment.class);
        MainLayoutBinding binding = panel.binding;
        // The gifts button turns to the other page, which shows toolbarLabelBtn and hides the page
        // holding layoutToolbaricon.
        binding.gifts.performClick();
        assertEquals(View.VISIBLE, ((ViewBinding) binding.toolbarLabelBtn).getRoot().getVisibility());
        assertEquals(View.GONE, ((ViewBinding) binding.layoutToolbaricon).getRoot().getVisibility());
        // Prefs.put takes the value first and the key second: here 4000 is stored under
        // danmaku_duration, and the badge click must replace it with 8000.
        Prefs.put(4000L, "danmaku_duration");
        ((View) binding.textBadge).performClick();
        assertEquals(8000L, Prefs.getPrefs().getLong("danmaku_duration", 0));
        panel.dismiss();
        // At sw900dp the screen is no longer compact, so the same action opens the half-width
        // panel.
        org.robolectric.RuntimeEnvironment.setQualifiers("sw900dp");
        activity.clickActions[27].performClick();
        HalfWidthPanelFragment half = VideoMenusTest.shown(activity, HalfWidthPanelFragment.class);
        // The new panel starts again on its first page, whatever page the dismissed one was
        // showing.
        assertEquals(View.VISIBLE, ((ViewBinding) half.binding.layoutToolbaricon).getRoot().getVisibility());
    }

    @Test
    public void subtitleSearchFindsAnArchiveAndLoadsTheSubtitlePickedFromIt() throws Exception {
        // A local AppServer answers the searches; the finally block stops it and removes the
        // token.
        server.AppServer server = Start.serve();
        try {
            // Points the first search URL at the local server's port, so no outside service is
            // reached.
            SubtitleSearchDialog.searchUrls[0] = "http://127.0.0.1:" + server.getListeningPort() + "/v1/sub/search";
            // Stores "token" under subtitle_search_token, the key removed in finally.
            Prefs.put("token", "subtitle_search_token");
            VideoActivity activity = VideoActivityTest.open("push_agent", "file://" + VideoActivityTest.wav("m1.wav", 5000).getPath(), "m1.wav");
            Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.media != null);
            SubtitleSearchDialog dialog = new SubtitleSearchDialog();
            // Binding the dialog to the service's controller makes a picked subtitle land in
            // controller.media.subs, which the test reads at the end.
            dialog.controller = activity.service.controller;
            dialog.show(activity.x0(), null);
            // The condition is never true, so this call is used only for its wait, here 300 ms,
            // letting the dialog's views come up.
            Start.idle(300, () -> false);
            TextInputEditText keyword = (TextInputEditText) dialog.binding.keyword;
            keyword.setText("nothing like it");
            // The search action on the keyword field starts a search; the first keyword is
            // expected to match nothing.
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // A hidden progress view marks the end of the search, after which the list must be
            // empty.
            Start.idle(5000, () -> dialog.binding != null && ((View) dialog.binding.progress).getVisibility() == View.GONE);
            assertEquals(0, dialog.getAdapter().getItemCount());
            keyword.setText("mountains");
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The second keyword yields two results from the server.
            Start.idle(5000, () -> dialog.getAdapter().getItemCount() == 2);
            RecyclerView list = (RecyclerView) dialog.binding.recycler;
            // The rows must be laid out before a child can be clicked.
            Start.idle(300, () -> list.getChildCount() == 2);
            // The second result is a zip archive: it downloads, and its two subtitles are listed.
            list.getChildAt(1).performClick();
            // Opening the archive shows its two subtitles and pushes one level onto the history
            // stack.
            Start.idle(5000, () -> dialog.getAdapter().getItemCount() == 2 && dialog.getHistoryStack().size() == 1);
            // Back goes up to the results and leaves the dialog open; the archive opens again.
            dialog.dialog.onBackPressed();
            assertTrue(dialog.getHistoryStack().isEmpty() && dialog.dialog.isShowing());
            Start.idle(300, () -> list.getChildCount() == 2);
            list.getChildAt(1).performClick();
            Start.idle(5000, () -> dialog.getAdapter().getItemCount() == 2 && dialog.getHistoryStack().size() == 1);
            Start.idle(300, () -> false);
            // Picks the second subtitle inside the reopened archive.
            list.getChildAt(1).performClick();
            Sub picked = (Sub) activity.service.controller.media.subs.get(0);
            // The chosen subtitle is a local file URL ending .eng.srt; its name serves as the
            // failure message.
            assertTrue(picked.getName(), picked.getUrl().startsWith("file:") && picked.getUrl().endsWith(".eng.srt"));
        } finally {
            // Removes the token so that later tests do not start with it stored.
            Prefs.getPrefs().edit().remove("subtitle_search_token").commit();
            server.stop();
        }
    }

    @Test
    public void theEngineDialogMarksTheEngineInUseAndSwitchesToTheOneChosen() throws Exception {
        VideoActivity activity = VideoActivityTest.open("push_agent", "file://" + VideoActivityTest.wav("g1.wav", 5000).getPath(), "g1.wav");
        // Waits until the player's getPlaybackState returns 3 before opening the dialog.
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.player.getPlaybackState() == 3);
        // Action 22 opens the engine dialog.
        activity.clickActions[22].performClick();
        Start.idle(300, () -> false);
        // A second tap while the dialog shows opens no other.
        activity.clickActions[22].performClick();
        Start.idle(300, () -> false);
        // The control label that names the current engine; it must read "MPV" after the switch.
        TextView label = (TextView) ((app.ui.binding.PlayerControlsBinding) activity.binding.control.action).firstControl;
        PlayerEngineDialog dialog = null;
        // The assert inside the loop fails if a second PlayerEngineDialog is found, which proves
        // the second tap added none.
        for (Object fragment : activity.x0().getFragments()) {
            if (fragment instanceof PlayerEngineDialog) {
                assertEquals(null, dialog);
                dialog = (PlayerEngineDialog) fragment;
            }
        }
        // The engine in use at start is marked selected, and only that one.
        assertTrue(dialog.binding.exo.isSelected());
        assertFalse(dialog.binding.mpv.isSelected());
        // Picking mpv stores engine 1, renames the label and dismisses the dialog.
        dialog.binding.mpv.performClick();
        Start.idle(300, () -> false);
        assertEquals(1, PlayerSettings.getPlayerEngine());
        assertEquals("MPV", label.getText().toString());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void theSuperResolutionButtonUnderMpvSetsTheModeThatThePlayersShadersFollow() throws Exception {
        // Clears MpvRegistry's static owner, pending and destroying state, so state left by an
        // earlier test cannot hold back the new player.
        app.mpv2.MpvRegistry.currentOwner = null;
        app.mpv2.MpvRegistry.pendingOwner = null;
        app.mpv2.MpvRegistry.pendingCallback = null;
        app.mpv2.MpvRegistry.destroying = false;
        // Engine 1 is the one the engine dialog test stores after picking mpv.
        Prefs.put(1, "player_engine");
        // A 4096-byte file of zeros named v1.mkv, placed beside the WAV, is enough for the player
        // to be created and reach state 3.
        File clip = new File(VideoActivityTest.wav("v1.wav", 10).getParent(), "v1.mkv");
        java.nio.file.Files.write(clip.toPath(), new byte[4096]);
        VideoActivity activity = VideoActivityTest.open("push_agent", "file://" + clip.getPath(), clip.getName());
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.player instanceof app.mpv.MpvPlayer
                && activity.service.controller.player.getPlaybackState() == 3);
        // Action 16 opens the super-resolution dialog.
        activity.clickActions[16].performClick();
        app.dialog.SuperResolutionDialogFragment dialog = VideoMenusTest.shown(activity, app.dialog.SuperResolutionDialogFragment.class);
        ((android.widget.RadioButton) dialog.binding.standard).setChecked(true);
        assertEquals(2, PlayerSettings.getVideoSuperResolution());
        app.ui.binding.ComponentWrapper mpv = (app.ui.binding.ComponentWrapper) ((app.mpv.MpvPlayer) activity.service.controller.player).mpvProperties.delegate;
        // The shader list is applied after the mode changes, so the test waits up to 1000 ms for a
        // non-empty glsl-shaders value.
        Start.idle(1000, () -> mpv.getStringProperty("glsl-shaders") != null && !mpv.getStringProperty("glsl-shaders").isEmpty());
        // Standard is two shaders.
        assertEquals(2, mpv.getStringProperty("glsl-shaders").split(":").length);
        // A choice closes the dialog, so it is no longer shown.
        assertEquals(null, VideoMenusTest.shown(activity, app.dialog.SuperResolutionDialogFragment.class));
        // Puts the mode back to 0 so later tests start without shaders.
        Prefs.put(0, "video_super_resolution");
    }

    /** Plays a file with two side-loaded subtitles, the French one picked, and waits for the player to tell both. */
    private static VideoActivity playWithTwoSubtitles(String name) throws Exception {
        File file = VideoActivityTest.wav(name + ".wav", 6000);
        VideoActivity activity = VideoActivityTest.open("push_agent", "file://" + file.getPath(), file.getName());
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.player.getPlaybackState() == 3);
        PlaybackController controller = activity.service.controller;
        // Each SRT holds a single cue with the same text; the tests tell the two subtitles apart
        // only by file name.
        File[] srts = {new File(file.getParent(), name + ".en.srt"), new File(file.getParent(), name + ".fr.srt")};
        for (File srt : srts) {
            try (FileOutputStream out = new FileOutputStream(srt)) {
                out.write("1\n00:00:00,000 --> 00:00:01,000\nHi\n".getBytes());
            }
        }
        // The subtitle list is wrapped in an ArrayList because Collections.singletonList cannot be
        // changed and the controller adds to it; it starts holding only the English file.
        controller.media.subs = new ArrayList<>(Collections.singletonList(Sub.from("file://" + srts[0].getPath())));
        controller.selectSubtitle(Sub.from("file://" + srts[1].getPath()));
        // The picked one leads the item's subtitles.
        Start.idle(8000, () -> selectedText(controller) == 0);
        return activity;
    }

    /** The index among the player's text groups of the one selected, or -1. */
    private static int selectedText(PlaybackController controller) {
        // Walks every track group and counts only those whose b.c is 3; selected takes the count
        // index of the group whose c[0] is true.
        int selected = -1;
        int index = 0;
        for (g1.e3_2 group : controller.player.getCurrentTracks().a) {
            if (group.b.c == 3) {
                selected = group.c[0] ? index : selected;
                index++;
            }
        }
        // The result is -2 unless exactly two such groups exist: with two groups and the second
        // flagged, it returns 1; with three groups, -2, so callers also wait for the second
        // subtitle to show up.
        return index == 2 ? selected : -2;
    }

    private static TrackSelectionFragment trackSheet(VideoActivity activity) throws Exception {
        // Gives the sheet 300 ms to be added, then returns the first TrackSelectionFragment found,
        // or null.
        Start.idle(300, () -> false);
        for (Object fragment : activity.x0().getFragments()) {
            if (fragment instanceof TrackSelectionFragment) return (TrackSelectionFragment) fragment;
        }
        return null;
    }

    @Test
    public void theSubtitleButtonListsThePlayersSubtitlesAndSelectsTheOnePicked() throws Exception {
        VideoActivity activity = playWithTwoSubtitles("k1");
        // Track action 2 opens the subtitle sheet.
        activity.trackActions[2].performClick();
        TrackSelectionFragment sheet = trackSheet(activity);
        assertEquals("选择字幕", sheet.binding.titleView.getText().toString());
        RecyclerView list = (RecyclerView) sheet.binding.recyclerView;
        Start.idle(300, () -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());
        // The French file leads the list and is marked selected, matching index 0 in the player.
        assertEquals("k1.fr.srt", ((TextView) list.getChildAt(0)).getText().toString());
        assertTrue(list.getChildAt(0).isSelected());
        // Search and file picking wait for a pause; the subtitle settings are offered.
        assertEquals(View.GONE, ((View) sheet.binding.searchView).getVisibility());
        assertEquals(View.VISIBLE, ((View) sheet.binding.settingView).getVisibility());
        // Row 1 is the English file; picking it moves the selection to index 1 and closes the
        // sheet.
        list.getChildAt(1).performClick();
        Start.idle(1000, () -> selectedText(activity.service.controller) == 1 && !sheet.isAdded());
        assertEquals(1, selectedText(activity.service.controller));
        assertFalse(sheet.isAdded());
        // The settings button opens the subtitle style sheet over the player's subtitles: its reset
        // of the size and position step puts the position back on them.
        activity.trackActions[2].performClick();
        ((View) trackSheet(activity).binding.settingView).performClick();
        Start.idle(300, () -> false);
        // The style sheet is half-width or wide according to the screen, so the test takes the
        // presenter of whichever one is shown.
        app.presenter.TrackPresenter style = activity.x0().getFragments().stream()
                .filter(f -> f instanceof app.dialog.HalfWidthSubtitleSheet || f instanceof app.dialog.WideSubtitleSheet)
                .map(f -> f instanceof app.dialog.WideSubtitleSheet ? ((app.dialog.WideSubtitleSheet) f).presenter
                        : ((app.dialog.HalfWidthSubtitleSheet) f).presenter).findFirst().get();
        androidx.media3.ui.SubtitleView subtitles = activity.playerView.getSubtitleView();
        // A stored position of 20 reaches the subtitle view as 0.2 after refresh, that is 20
        // divided by 100.
        app.prefs.Prefs.put(20f, "subtitle_position");
        style.refresh();
        assertEquals(0.2f, subtitles.l, 1e-6f);
        app.ui.binding.MainLayoutBinding sheetViews = (app.ui.binding.MainLayoutBinding) style.binding;
        // These two clicks reset the size and position step, so the view's value goes back to 0.
        sheetViews.primaryText.performClick();
        sheetViews.textPlaceholder.performClick();
        assertEquals(0f, subtitles.l, 0f);
    }

    @Test
    public void whilePausedTheSubtitleSheetSearchesOnlineAndLoadsAPickedFile() throws Exception {
        VideoActivity activity = playWithTwoSubtitles("k2");
        // Pausing is what makes the subtitle sheet offer search and file picking.
        activity.service.controller.pause();
        // A WAV has no video track: that sheet lists nothing and offers neither search nor a file.
        activity.trackActions[1].performClick();
        TrackSelectionFragment video = trackSheet(activity);
        assertEquals(View.GONE, ((View) video.binding.recyclerView).getVisibility());
        assertEquals(View.GONE, ((View) video.binding.chooseView).getVisibility());
        // Its settings button opens the video settings sheet.
        ((View) video.binding.settingView).performClick();
        Start.idle(300, () -> false);
        // The video sheet closes once its settings open; a half-width track sheet counts only when
        // its controller is set.
        assertFalse(video.isAdded());
        assertTrue(activity.x0().getFragments().stream().anyMatch(f -> f instanceof app.dialog.HalfWidthTrackSheet
                && ((app.dialog.HalfWidthTrackSheet) f).controller != null || f instanceof app.dialog.WideTrackSheet));
        activity.trackActions[2].performClick();
        TrackSelectionFragment sheet = trackSheet(activity);
        ((View) sheet.binding.searchView).performClick();
        Start.idle(300, () -> false);
        assertFalse(sheet.isAdded());
        assertTrue(activity.x0().getFragments().stream().anyMatch(f -> f instanceof SubtitleSearchDialog));
        activity.trackActions[2].performClick();
        TrackSelectionFragment again = trackSheet(activity);
        ((View) again.binding.chooseView).performClick();
        // Choose starts a document picker for a result instead of opening a sheet.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The returned file is written beside the played WAV under the name k2.zh.srt, so the test
        // can find it afterwards by its suffix.
        File picked = new File(VideoActivityTest.wav("k2.wav", 10).getParent(), "k2.zh.srt");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write("1\n00:00:00,000 --> 00:00:01,000\nNi hao\n".getBytes());
        }
        // Returning the file's URI as the picker's result adds it to the media's subtitles and
        // closes the sheet.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Start.idle(300, () -> false);
        assertTrue(activity.service.controller.media.subs.stream().anyMatch(sub -> ((Sub) sub).getUrl().endsWith("k2.zh.srt")));
        assertFalse(again.isAdded());
    }
}
