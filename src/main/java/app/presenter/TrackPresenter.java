package app.presenter;

import android.view.View;

import androidx.media3.ui.SubtitleView;
import androidx.viewbinding.ViewBinding;

import java.util.Collections;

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
        this.selection = new SecondaryTrackSelection(true, PlayerSettings.getSubtitleSecondaryTrack(),
                Collections.emptyList());
        binding.profite.setOnClickListener(v -> showStep(0));
        binding.primaryText.setOnClickListener(v -> showStep(1));
        ((View) binding.toolbarLabelBtn).setOnClickListener(v -> showStep(2));
        binding.sheetActionGrid.setOnClickListener(v -> showStep(3));
        // Kind 0 resets the settings of the step shown.
        binding.textPlaceholder.setOnClickListener(new CaptioningClickListener(this, 0));
        showStep(0);
    }

    /** Shows the section of the step and hides the others. */
    public void showStep(int step) {
        this.step = step;
        MainLayoutBinding b = (MainLayoutBinding) binding;
        Object[] sections = {b.mainContainer, b.layoutToolbaricon, b.textBadge, b.toolbarBack};
        for (int i = 0; i < sections.length; i++) {
            ((ViewBinding) sections[i]).getRoot().setVisibility(i == step ? View.VISIBLE : View.GONE);
        }
    }

    /** Styles the SubtitleView from the stored settings. */
    public void applyStyle() {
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
        selection = new SecondaryTrackSelection(selection.enabled, PlayerSettings.getSubtitleSecondaryTrack(),
                selection.tracks);
    }

    public void refreshSecondaryPosition() {
        applyStyle();
    }

    /** After the whole style was reset: the offsets go back to 0 and the style is shown. */
    public void resetAll() {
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
        offset = seconds;
    }

    /** The style source chips were all unchecked: the stored source stays and is shown. */
    public void clearSelection() {
        applyStyle();
    }

    /** The secondary track chips were all unchecked: no secondary track is shown. */
    public void clearSelection(SecondaryTrackSelection current) {
        applySelection(new SecondaryTrackSelection(current.enabled, -1, current.tracks));
    }

    /** The chips show this selection. */
    public void updateSelection(SecondaryTrackSelection selection) {
        this.selection = selection;
    }

    /** The secondary track picked is taken up. */
    public void applySelection(SecondaryTrackSelection selection) {
        this.selection = selection;
        applyStyle();
    }
}
