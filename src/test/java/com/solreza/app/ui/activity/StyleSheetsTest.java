/*
 * Drives the player's style sheets on a real VideoActivity that is playing a generated file, with
 * the site server and bound service supplied by VideoActivityTest's rule. Each test opens a sheet
 * by clicking one of the screen's click or track actions and finds the sheet fragment with sheet()
 * or subtitleSheet(). It then clicks a chip or slider in that sheet's binding and checks both the
 * stored preference and the player object that should follow it. tearDown writes fixed values back
 * to every preference the tests change, because preferences outlive a single test.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import app.dialog.FullWidthPanelFragment;
import app.dialog.HalfWidthSubtitleSheet;
import app.dialog.HalfWidthTrackSheet;
import app.dialog.WideTrackSheet;
import app.download.DownloadController;
import app.dialog.TrackSelectionFragment;
import app.dialog.WideSubtitleSheet;
import app.presenter.TrackPresenter;
import app.ui.binding.ChipSectionBinding;
import app.ui.binding.MainLayoutBinding;
import app.prefs.Prefs;
import app.core.MultiHolder;
import app.ui.binding.SliderRowBinding;
import app.ui.binding.SettingsSlidersBinding;
import layouts.SwitchGroupBinding;

import com.solreza.app.Start;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The controls of the player's style sheets (danmaku, subtitles, video, equalizer), opened as the screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class StyleSheetsTest {

    /**
     * A VideoActivityTest instance used only to hold the loopback site API and playback service;
     * the rule below starts and stops them around each test here.
     */
    final VideoActivityTest site = new VideoActivityTest();
    @Rule
    public final TestRule siteRule = VideoActivityTest.rule(site);

    @After
    public void tearDown() {
        // Restores every preference key the tests below write, so each test starts from the same
        // stored values whichever test ran before it.
        Prefs.put(2, "danmaku_style_mode");
        Prefs.put(1, "danmaku_color_mode");
        Prefs.put(true, "danmaku_show_top");
        Prefs.put(0, "subtitle_style_source");
        Prefs.put(-1, "subtitle_foreground_color");
        Prefs.put(1, "video_preset");
        Prefs.put(1f, "video_saturation");
    }

    /**
     * Waits 300 ms with a condition that never holds, so pending fragment transactions run, then
     * returns the first fragment of the given type from the list x0() gives; get() throws
     * NoSuchElementException when no such sheet was added.
     */
    static <T> T sheet(VideoActivity activity, Class<T> type) throws Exception {
        Start.idle(300, () -> false);
        return activity.x0().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    @Test
    public void theDanmakuStyleChipsReachTheSettingsAndTheDanmakuView() throws Exception {
        // playing() returns a screen that is already playing the named file; click action 27 is
        // the one that opens the full-width panel.
        VideoActivity activity = VideoGesturesTest.playing("y1.wav");
        activity.clickActions[27].performClick();
        FullWidthPanelFragment panel = sheet(activity, FullWidthPanelFragment.class);
        SettingsSlidersBinding look = (SettingsSlidersBinding) panel.binding.layoutToolbaricon;
        // The shadow chip is style mode 1; the colourful chip, colour mode 2, shows the override hint.
        look.optionChipC.performClick();
        // Each chip is checked in two places, the stored preference and the lane allocator's
        // config, so a chip that only saved or only applied would fail.
        assertEquals(1, Prefs.getInt(0, "danmaku_style_mode"));
        assertEquals(1, activity.playerView.danmaku.view.laneAllocator.config.styleMode);
        look.filterChipA.performClick();
        assertEquals(2, Prefs.getInt(0, "danmaku_color_mode"));
        assertEquals(View.VISIBLE, look.secondLabel.getVisibility());
        // The display page's top switch hides top danmaku.
        ((SwitchGroupBinding) panel.binding.mainContainer).showTopSwitch.performClick();
        assertFalse(Prefs.getBoolean("danmaku_show_top", true));
        assertFalse(activity.playerView.danmaku.view.laneAllocator.config.showTop);
    }

    @Test
    public void aColourChipTappedAfterAnotherIsTheModeStoredAndShown() throws Exception {
        VideoActivity activity = VideoGesturesTest.playing("y4.wav");
        activity.clickActions[27].performClick();
        SettingsSlidersBinding look = (SettingsSlidersBinding) sheet(activity, FullWidthPanelFragment.class).binding.layoutToolbaricon;
        // 默认 (chip B), then 彩色 (chip A, colour mode 2): only the chip tapped last stays checked.
        look.filterChipB.performClick();
        look.filterChipA.performClick();
        // The stored mode is the one from the later tap, and chip B is unchecked again, so the
        // colour chips act as a single-choice group.
        assertEquals(2, Prefs.getInt(0, "danmaku_color_mode"));
        assertFalse(look.filterChipB.isChecked());
    }

    /** The subtitle style sheet, opened from the subtitle track sheet's settings button. */
    static TrackPresenter subtitleSheet(VideoActivity activity) throws Exception {
        // Track action 2 opens the subtitle track sheet, and its settings view opens the style
        // sheet; that sheet may be the half-width or the wide form, so both are matched and the
        // presenter is taken from whichever was added.
        activity.trackActions[2].performClick();
        ((View) sheet(activity, TrackSelectionFragment.class).binding.settingView).performClick();
        // The extra wait lets the second sheet's transaction run before the fragment list is read.
        Start.idle(300, () -> false);
        return activity.x0().getFragments().stream()
                .filter(f -> f instanceof HalfWidthSubtitleSheet || f instanceof WideSubtitleSheet)
                .map(f -> f instanceof WideSubtitleSheet ? ((WideSubtitleSheet) f).presenter : ((HalfWidthSubtitleSheet) f).presenter).findFirst().get();
    }

    @Test
    public void theSubtitleTimeOffsetSliderSetsTheOffsetAndItsLabel() throws Exception {
        TrackPresenter presenter = subtitleSheet(VideoGesturesTest.playing("y3.wav"));
        // The slider counts milliseconds; its far end is +10 s.
        SliderRowBinding offset = (SliderRowBinding) ((MultiHolder) ((MainLayoutBinding) presenter.binding).textBadge).extra;
        // touchEnd drags the slider to its far end; presenter.offset holds seconds, so that end
        // reads back as 10f, and the label adds a sign and one decimal.
        AudioSheetTest.touchEnd(offset.slider);
        assertEquals(10f, presenter.offset, 0f);
        assertEquals("+10.0s", offset.value.getText().toString());
    }

    @Test
    public void aSubtitleColourChipStylesThePlayersSubtitles() throws Exception {
        VideoActivity activity = VideoGesturesTest.playing("y2.wav");
        TrackPresenter presenter = subtitleSheet(activity);
        ChipSectionBinding style = (ChipSectionBinding) ((MainLayoutBinding) presenter.binding).mainContainer;
        // The custom source takes the stored colours; the cyan chip then colours the text.
        style.chipTen.performClick();
        style.chipFourteen.performClick();
        // The same value must reach both the preference and the SubtitleView's style, which shows
        // the chip applies the colour to the player as well as storing it.
        assertEquals(-16718337, Prefs.getInt(0, "subtitle_foreground_color"));
        assertEquals(-16718337, activity.playerView.getSubtitleView().style.foregroundColor);
    }

    @Test
    public void aVideoPresetChipStoresThePresetAndShowsItsValues() throws Exception {
        VideoActivity activity = VideoGesturesTest.playing("y3.wav");
        // Track action 1 opens the video track sheet; its settings view opens the video panel,
        // again in half-width or wide form, and the panel's controller holds the binding.
        activity.trackActions[1].performClick();
        ((View) sheet(activity, TrackSelectionFragment.class).binding.settingView).performClick();
        Start.idle(300, () -> false);
        DownloadController panel = activity.x0().getFragments().stream()
                .filter(f -> f instanceof HalfWidthTrackSheet || f instanceof WideTrackSheet)
                .map(f -> f instanceof WideTrackSheet ? ((WideTrackSheet) f).controller : ((HalfWidthTrackSheet) f).controller).findFirst().get();
        // Preset chips are numbered in table order: typeChipB is preset 2.
        panel.binding.typeChipB.performClick();
        assertEquals(2, Prefs.getInt(0, "video_preset"));
        // The expected label is built from the preset table's own saturation, formatted with
        // Locale.ROOT to two decimals so the decimal separator never depends on the device locale.
        assertEquals(String.format(java.util.Locale.ROOT, "%.2f", video.RequestType.forPreset(2).saturation),
                panel.binding.noteSlider.value.getText().toString());
    }
}
