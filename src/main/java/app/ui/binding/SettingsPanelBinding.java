/*
 * Gathers the views of a settings panel: chip groups and chips, Material buttons, a button toggle
 * group, a switch, a title and seven nested slider-row bindings, all passed in already inflated.
 * The constructor stores each argument in a final field of the same name, and getRoot returns the
 * outer LinearLayoutCompat. One instance therefore maps exactly one inflated layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

/**
 * This class sets up no listeners and keeps no state beyond the references, so wiring the chips,
 * buttons and switch to behaviour is left to the code that receives the binding.
 */
public final class SettingsPanelBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat batteryGroup;

    @NonNull
    public final LinearLayoutCompat brightnessGroup;

    /**
     * batteryRow, brightnessRow, dimRow, posRow, recentRow, replaceRow and trackStartRow are
     * bindings, not views: each exposes its controls through its own fields and its layout through
     * its getRoot.
     */
    @NonNull
    public final SliderRowBinding batteryRow;

    @NonNull
    public final LinearLayoutCompat mediaControls;

    @NonNull
    public final SliderRowBinding brightnessRow;

    @NonNull
    public final SliderRowBinding dimRow;

    @NonNull
    public final Chip aspect4x3Button;

    /**
     * formatGroup is one of five ChipGroups here, along with modeGroup, settingsGroup, sortGroup
     * and trackModeGroup; a ChipGroup reports its checked chip through getCheckedChipId, which
     * returns View.NO_ID when no chip is checked.
     */
    @NonNull
    public final ChipGroup formatGroup;

    @NonNull
    public final Chip aspect16x9Button;

    @NonNull
    public final Chip playButton;

    @NonNull
    public final LinearLayoutCompat navRow;

    @NonNull
    public final Chip modeHashButton;

    @NonNull
    public final MaterialButton backButton;

    @NonNull
    public final SliderRowBinding posRow;

    @NonNull
    public final LinearLayoutCompat recentGroup;

    /**
     * As with any CompoundButton, its state is read with isChecked and watched with
     * setOnCheckedChangeListener.
     */
    @NonNull
    public final MaterialSwitch recentReplaceSwitch;

    @NonNull
    public final SliderRowBinding recentRow;

    @NonNull
    public final LinearLayoutCompat replaceGroup;

    @NonNull
    public final SliderRowBinding replaceRow;

    @NonNull
    public final ChipGroup modeGroup;

    @NonNull
    public final Chip modeLoopButton;

    @NonNull
    public final Chip modeRandomButton;

    @NonNull
    public final Chip settingsHeader;

    @NonNull
    public final Chip settingsTitle;

    @NonNull
    public final ChipGroup settingsGroup;

    @NonNull
    public final Chip settingsVideos;

    @NonNull
    public final Chip sortBtn;

    @NonNull
    public final ChipGroup sortGroup;

    @NonNull
    public final Chip sortTrackBtn;

    @NonNull
    public final Chip sortUniqueBtn;

    @NonNull
    public final Chip timeHrButton;

    @NonNull
    public final Chip timeMinButton;

    @NonNull
    public final Chip timeSecButton;

    @NonNull
    public final Chip timeValueButton;

    @NonNull
    public final LinearLayoutCompat trackGroup;

    @NonNull
    public final ChipGroup trackModeGroup;

    @NonNull
    public final Chip trackReverseButton;

    @NonNull
    public final Chip trackShuffleButton;

    @NonNull
    public final MaterialButton trackStartButton;

    @NonNull
    public final SliderRowBinding trackStartRow;

    @NonNull
    public final MaterialButton trackStopButton;

    @NonNull
    public final MaterialButton trackNextButton;

    /**
     * A MaterialButtonToggleGroup tracks the checked state of the MaterialButtons inside it;
     * getCheckedButtonId returns View.NO_ID when none is checked.
     */
    @NonNull
    public final MaterialButtonToggleGroup trackToggleGroup;

    @NonNull
    public final MaterialButton trackPrevButton;

    @NonNull
    public final MaterialButton trackPlayButton;

    @NonNull
    public final MaterialTextView trackTitle;

    /**
     * Many parameters share a type (Chip, ChipGroup, MaterialButton, SliderRowBinding,
     * LinearLayoutCompat). Two of them swapped at a call site still compile and bind the wrong
     * views, so the argument order must match this list exactly.
     */
    public SettingsPanelBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat batteryGroup,
            @NonNull LinearLayoutCompat brightnessGroup,
            @NonNull SliderRowBinding batteryRow,
            @NonNull LinearLayoutCompat mediaControls,
            @NonNull SliderRowBinding brightnessRow,
            @NonNull SliderRowBinding dimRow,
            @NonNull Chip aspect4x3Button,
            @NonNull ChipGroup formatGroup,
            @NonNull Chip aspect16x9Button,
            @NonNull Chip playButton,
            @NonNull LinearLayoutCompat navRow,
            @NonNull Chip modeHashButton,
            @NonNull MaterialButton backButton,
            @NonNull SliderRowBinding posRow,
            @NonNull LinearLayoutCompat recentGroup,
            @NonNull MaterialSwitch recentReplaceSwitch,
            @NonNull SliderRowBinding recentRow,
            @NonNull LinearLayoutCompat replaceGroup,
            @NonNull SliderRowBinding replaceRow,
            @NonNull ChipGroup modeGroup,
            @NonNull Chip modeLoopButton,
            @NonNull Chip modeRandomButton,
            @NonNull Chip settingsHeader,
            @NonNull Chip settingsTitle,
            @NonNull ChipGroup settingsGroup,
            @NonNull Chip settingsVideos,
            @NonNull Chip sortBtn,
            @NonNull ChipGroup sortGroup,
            @NonNull Chip sortTrackBtn,
            @NonNull Chip sortUniqueBtn,
            @NonNull Chip timeHrButton,
            @NonNull Chip timeMinButton,
            @NonNull Chip timeSecButton,
            @NonNull Chip timeValueButton,
            @NonNull LinearLayoutCompat trackGroup,
            @NonNull ChipGroup trackModeGroup,
            @NonNull Chip trackReverseButton,
            @NonNull Chip trackShuffleButton,
            @NonNull MaterialButton trackStartButton,
            @NonNull SliderRowBinding trackStartRow,
            @NonNull MaterialButton trackStopButton,
            @NonNull MaterialButton trackNextButton,
            @NonNull MaterialButtonToggleGroup trackToggleGroup,
            @NonNull MaterialButton trackPrevButton,
            @NonNull MaterialButton trackPlayButton,
            @NonNull MaterialTextView trackTitle) {
        // Each argument is stored as given, with no check. @NonNull is not enforced at run time,
        // so a null passed here fails only later, when that field is used.
        this.rootView = rootView;
        this.batteryGroup = batteryGroup;
        this.brightnessGroup = brightnessGroup;
        this.batteryRow = batteryRow;
        this.mediaControls = mediaControls;
        this.brightnessRow = brightnessRow;
        this.dimRow = dimRow;
        this.aspect4x3Button = aspect4x3Button;
        this.formatGroup = formatGroup;
        this.aspect16x9Button = aspect16x9Button;
        this.playButton = playButton;
        this.navRow = navRow;
        this.modeHashButton = modeHashButton;
        this.backButton = backButton;
        this.posRow = posRow;
        this.recentGroup = recentGroup;
        this.recentReplaceSwitch = recentReplaceSwitch;
        this.recentRow = recentRow;
        this.replaceGroup = replaceGroup;
        this.replaceRow = replaceRow;
        this.modeGroup = modeGroup;
        this.modeLoopButton = modeLoopButton;
        this.modeRandomButton = modeRandomButton;
        this.settingsHeader = settingsHeader;
        this.settingsTitle = settingsTitle;
        this.settingsGroup = settingsGroup;
        this.settingsVideos = settingsVideos;
        this.sortBtn = sortBtn;
        this.sortGroup = sortGroup;
        this.sortTrackBtn = sortTrackBtn;
        this.sortUniqueBtn = sortUniqueBtn;
        this.timeHrButton = timeHrButton;
        this.timeMinButton = timeMinButton;
        this.timeSecButton = timeSecButton;
        this.timeValueButton = timeValueButton;
        this.trackGroup = trackGroup;
        this.trackModeGroup = trackModeGroup;
        this.trackReverseButton = trackReverseButton;
        this.trackShuffleButton = trackShuffleButton;
        this.trackStartButton = trackStartButton;
        this.trackStartRow = trackStartRow;
        this.trackStopButton = trackStopButton;
        this.trackNextButton = trackNextButton;
        this.trackToggleGroup = trackToggleGroup;
        this.trackPrevButton = trackPrevButton;
        this.trackPlayButton = trackPlayButton;
        this.trackTitle = trackTitle;
    }

    /**
     * Returns the LinearLayoutCompat passed first, which is the view to attach or add to a parent.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
