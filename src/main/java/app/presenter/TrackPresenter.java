/*
 * Drives the subtitle settings panel. The constructor wires the four tab buttons to showStep, plus
 * the reset button, the style chip groups, the secondary track chips and four sliders, and then
 * opens step 0. Chip and slider listeners store their setting and call back into the refresh,
 * reset and selection methods, which restyle the SubtitleView through applyStyle. The time offsets
 * live only in fields here, and the secondary selection is a field that is replaced on each
 * change.
 */
package app.presenter;

import android.view.View;

import androidx.media3.ui.SubtitleView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;

import java.util.Collections;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntUnaryOperator;

import app.core.MultiHolder;
import app.dialog.ActionCallback;
import app.dialog.AudioSliderListener;
import app.dialog.CallbackDispatcher;
import app.dialog.ColorIdMapper;
import app.dialog.IntSettingSetter;
import app.dialog.SubtitleSettingConsumer;
import app.dialog.TrackChipGroupListener;
import app.prefs.Prefs;
import app.ui.binding.ChipSectionBinding;
import app.ui.binding.MultiCardBinding;
import app.ui.binding.SliderRowBinding;
import app.video.PlayerActionConsumer;
import views.EpisodeRangeBinding;
import listeners.ChipGroupListener;

import app.dialog.CaptioningClickListener;
import app.dialog.SecondaryTrackSelection;
import app.playback.PlaybackController;
import app.playersettings.PlayerSettings;
import app.ui.binding.MainLayoutBinding;

/**
 * The subtitle settings panel (HalfWidthSubtitleSheet / WideSubtitleSheet) over the
 * MainLayoutBinding of dialog_subtitle_setting (variant 2). Its four steps are the tabs: 0 the
 * style, 1 scale and position, 2 the time offset, 3 the secondary track. Every change is stored
 * by the panel's listeners in the preferences and shown at once on the player's SubtitleView.
 */
public final class TrackPresenter {

    /** The panel's MainLayoutBinding. */
    public final Object binding;
    /** The subtitles being styled. */
    public final SubtitleView subtitleView;
    public final PlaybackController player;
    /** The tab shown: 0 style, 1 scale and position, 2 time offset, 3 secondary track. */
    public int step;
    /** Set when the system captioning settings were opened from the panel. */
    public boolean captionSettingsOpened;
    /** The subtitle time offset in seconds. */
    public float offset;
    /** The time offset of the secondary subtitles in seconds. */
    public float secondaryOffset;
    /** The secondary subtitle track shown and the tracks to pick from. */
    public SecondaryTrackSelection selection;

    public TrackPresenter(MainLayoutBinding binding, SubtitleView subtitleView, PlaybackController player) {
        this.binding = binding;
        this.subtitleView = subtitleView;
        this.player = player;
        // The selection starts enabled, with the stored secondary track and no tracks to pick
        // from; the track chip listeners below are handed this first instance.
        this.selection = new SecondaryTrackSelection(true, PlayerSettings.getSubtitleSecondaryTrack(),
                Collections.emptyList());
        // Each tab button only switches the visible section; the step numbers follow the order of
        // the sections in showStep.
        binding.profite.setOnClickListener(v -> showStep(0));
        binding.primaryText.setOnClickListener(v -> showStep(1));
        ((View) binding.toolbarLabelBtn).setOnClickListener(v -> showStep(2));
        binding.sheetActionGrid.setOnClickListener(v -> showStep(3));
        // Kind 0 resets the settings of the step shown.
        binding.textPlaceholder.setOnClickListener(new CaptioningClickListener(this, 0));
        // The style source, text colour, edge colour, edge type and background chips, and the
        // secondary track's chips.
        ChipSectionBinding style = (ChipSectionBinding) binding.mainContainer;
        style.groupFour.m = new CallbackDispatcher(this, 8);
        // Each styleChips call pairs a ColorIdMapper, which turns a checked chip id into the value
        // to store, with the setter of one setting.
        style.groupFive.m = styleChips(new ColorIdMapper(this, 0), new IntSettingSetter(4));
        style.groupTwo.m = styleChips(new ColorIdMapper(this, 4), new IntSettingSetter(5));
        style.groupThree.m = styleChips(new ColorIdMapper(this, 2), type -> Prefs.put(type, "subtitle_edge_type"));
        style.groupOne.m = styleChips(new ColorIdMapper(this, 7), color -> Prefs.put(color, "subtitle_background_color"));
        MultiCardBinding secondary = (MultiCardBinding) binding.toolbarBack;
        ((ChipGroup) secondary.titleText).m = new TrackChipGroupListener(this, selection, 1);
        ((ChipGroup) secondary.actionText).m = new TrackChipGroupListener(this, selection, 0);
        // The scale and position, time offset (in ms) and secondary position sliders.
        EpisodeRangeBinding adjust = (EpisodeRangeBinding) binding.layoutToolbaricon;
        // Scale runs from 0.5 to 2 and position from -20 to 30, in the units PlayerSettings
        // returns.
        slider(adjust.size, 0.5f, 2f, PlayerSettings.getSubtitleScale(), new SubtitleSettingConsumer(11), 8);
        slider(adjust.position, -20f, 30f, PlayerSettings.getSubtitlePosition(), new SubtitleSettingConsumer(0), 9);
        // The slider works in milliseconds while offset is in seconds: an offset of 1.5 would
        // start it at 1500, and a move to -250 sets offset to -0.25. Since offset is still 0 here,
        // the slider starts at 0.
        slider((SliderRowBinding) ((MultiHolder) binding.textBadge).extra, -10000f, 10000f, offset * 1000f, ms -> setValue(ms / 1000f), 7);
        slider((SliderRowBinding) secondary.detailText, 0f, 150f, PlayerSettings.getSubtitleSecondaryPosition(), new PlayerActionConsumer(28), 6);
        // Step 0 is shown last, after every section is wired, so the other three sections start
        // hidden.
        showStep(0);
    }

    /** A slider row of a range and value whose user changes go to the setting, labelled by ActionCallback's type. */
    private void slider(SliderRowBinding row, float from, float to, float value, Consumer<Float> setting, int label) {
        ActionCallback format = new ActionCallback(label);
        row.slider.setValueFrom(from);
        row.slider.setValueTo(to);
        // The stored value is clamped into the range before it is set: a stored scale of 3 starts
        // the slider at 2.
        row.slider.setValue(Math.max(from, Math.min(to, value)));
        // The label is formatted from the slider's clamped value, not from the stored one.
        row.value.setText(format.formatLabel(row.slider.getValue()));
        row.slider.a(new AudioSliderListener(2, this, row, setting, format));
    }

    /** Stores the value its mapper gives the first chip checked, then shows the style. */
    private ChipGroupListener styleChips(IntUnaryOperator mapper, IntConsumer setting) {
        return (group, ids) -> {
            // An empty id list stores nothing and does not restyle.
            if (!ids.isEmpty()) {
                // Only the first checked id counts; with ids [12, 15], the mapper's value for 12
                // is stored.
                setting.accept(mapper.applyAsInt((Integer) ids.get(0)));
                refreshStyle();
            }
        };
    }

    /** Shows the section of the step and hides the others. */
    public void showStep(int step) {
        this.step = step;
        MainLayoutBinding b = (MainLayoutBinding) binding;
        // A step outside 0 to 3 matches no index and hides all four sections.
        Object[] sections = {b.mainContainer, b.layoutToolbaricon, b.textBadge, b.toolbarBack};
        for (int i = 0; i < sections.length; i++) {
            ((ViewBinding) sections[i]).getRoot().setVisibility(i == step ? View.VISIBLE : View.GONE);
        }
    }

    /** Styles the SubtitleView from the stored settings. */
    public void applyStyle() {
        // Every refresh and reset method below, except refreshSecondaryTrack and resetSecondary,
        // ends in this one call.
        PlayerSettings.applySubtitleStyle(subtitleView.getContext(), subtitleView);
    }

    /** Shows the stored settings on the player. */
    public void refresh() {
        applyStyle();
    }

    public void notifyChanged() {
        applyStyle();
    }

    public void refreshStyle() {
        applyStyle();
    }

    public void refreshScale() {
        applyStyle();
    }

    public void refreshPosition() {
        applyStyle();
    }

    /** Shows the stored secondary track again. */
    public void refreshSecondaryTrack() {
        // A new selection object is built instead of changing the old one; it keeps enabled and
        // the track list and takes the stored track id.
        selection = new SecondaryTrackSelection(selection.enabled, PlayerSettings.getSubtitleSecondaryTrack(),
                selection.tracks);
    }

    public void refreshSecondaryPosition() {
        applyStyle();
    }

    /** After the whole style was reset: the offsets go back to 0 and the style is shown. */
    public void resetAll() {
        // The offsets are held only in these fields, so they are reset here and not in the
        // preferences.
        offset = 0f;
        secondaryOffset = 0f;
        applyStyle();
    }

    public void resetScale() {
        applyStyle();
    }

    /** After the secondary track and position were reset in the preferences. */
    public void resetSecondary() {
        refreshSecondaryTrack();
    }

    public void setOffset(float seconds) {
        offset = seconds;
    }

    public void setSecondaryOffset(float seconds) {
        secondaryOffset = seconds;
    }

    /** The time offset slider moved. */
    public void setValue(Float seconds) {
        // Takes the boxed Float from the slider's consumer and does the same as setOffset.
        offset = seconds;
    }

    /** The style source chips were all unchecked: the stored source stays and is shown. */
    public void clearSelection() {
        applyStyle();
    }

    /** The secondary track chips were all unchecked: no secondary track is shown. */
    public void clearSelection(SecondaryTrackSelection current) {
        // The cleared selection keeps enabled and the track list, with -1 as the track.
        applySelection(new SecondaryTrackSelection(current.enabled, -1, current.tracks));
    }

    /** The chips show this selection. */
    public void updateSelection(SecondaryTrackSelection selection) {
        // Unlike applySelection, this does not restyle the subtitles.
        this.selection = selection;
    }

    /** The secondary track picked is taken up. */
    public void applySelection(SecondaryTrackSelection selection) {
        this.selection = selection;
        applyStyle();
    }
}
