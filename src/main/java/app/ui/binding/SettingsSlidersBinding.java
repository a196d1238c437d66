/*
 * Holds the views of a settings panel built from plain sliders with their text labels, plus row
 * layouts, two chip groups with their chips and an on/off switch. The constructor stores every
 * argument in a final field, and getRoot returns the LinearLayoutCompat root. Values such as
 * slider positions, chip checks and the switch state stay in the widgets, so code reads and writes
 * them through these references.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Unlike FilterPanelBinding and ChipSectionBinding, its sliders are bare Slider widgets with
 * separate label fields rather than nested SliderRowBinding objects. A slider's label must be
 * updated through its own field.
 */
public final class SettingsSlidersBinding implements ViewBinding {
   @NonNull
   public final LinearLayoutCompat rootView;
   /**
    * The Slider keeps its own float value, read with getValue and bounded by valueFrom, valueTo
    * and stepSize. A value outside that range or off the step grid is rejected by the widget with
    * an exception, and this class keeps no copy.
    */
   @NonNull
   public final Slider firstSlider;
   @NonNull
   public final MaterialTextView firstLabel;
   @NonNull
   public final ChipGroup filterGroup;
   @NonNull
   public final Chip filterChipA;
   @NonNull
   public final Chip filterChipB;
   @NonNull
   public final Chip filterChipC;
   @NonNull
   public final MaterialTextView secondLabel;
   /**
    * The row fields are references separate from the sliders; this class does not link a row's
    * visibility or enabled state to its slider.
    */
   @NonNull
   public final LinearLayoutCompat secondRow;
   @NonNull
   public final Slider secondSlider;
   @NonNull
   public final MaterialTextView thirdLabel;
   @NonNull
   public final LinearLayoutCompat thirdRow;
   @NonNull
   public final Slider thirdSlider;
   @NonNull
   public final MaterialTextView fourthLabel;
   @NonNull
   public final LinearLayoutCompat fourthRow;
   @NonNull
   public final Slider fourthSlider;
   @NonNull
   public final MaterialTextView fifthLabel;
   @NonNull
   public final LinearLayoutCompat fifthRow;
   @NonNull
   public final Slider fifthSlider;
   @NonNull
   public final MaterialTextView sixthLabel;
   @NonNull
   public final LinearLayoutCompat sixthRow;
   @NonNull
   public final Slider sixthSlider;
   @NonNull
   public final MaterialTextView seventhLabel;
   @NonNull
   public final ChipGroup optionGroup;
   @NonNull
   public final Chip optionChipA;
   @NonNull
   public final Chip optionChipB;
   @NonNull
   public final Chip optionChipC;
   @NonNull
   public final Chip optionChipD;
   /**
    * The switch keeps its own checked state, read with isChecked; nothing here links it to
    * eighthSlider or any other view.
    */
   @NonNull
   public final MaterialSwitch enableSwitch;
   @NonNull
   public final Slider eighthSlider;
   @NonNull
   public final MaterialTextView footerLabel;
   /**
    * Takes 31 arguments, and the order is not uniform. The first pair comes slider then label,
    * while the second to sixth come as label, row, slider. A Slider and a text view cannot be
    * swapped, but two labels or two sliders can be swapped without a compile error.
    */
   public SettingsSlidersBinding(@NonNull final LinearLayoutCompat rootView,
      @NonNull final Slider firstSlider, @NonNull final MaterialTextView firstLabel,
      @NonNull final ChipGroup filterGroup, @NonNull final Chip filterChipA,
      @NonNull final Chip filterChipB, @NonNull final Chip filterChipC,
      @NonNull final MaterialTextView secondLabel, @NonNull final LinearLayoutCompat secondRow,
      @NonNull final Slider secondSlider, @NonNull final MaterialTextView thirdLabel,
      @NonNull final LinearLayoutCompat thirdRow, @NonNull final Slider thirdSlider,
      @NonNull final MaterialTextView fourthLabel, @NonNull final LinearLayoutCompat fourthRow,
      @NonNull final Slider fourthSlider, @NonNull final MaterialTextView fifthLabel,
      @NonNull final LinearLayoutCompat fifthRow, @NonNull final Slider fifthSlider,
      @NonNull final MaterialTextView sixthLabel, @NonNull final LinearLayoutCompat sixthRow,
      @NonNull final Slider sixthSlider, @NonNull final MaterialTextView seventhLabel,
      @NonNull final ChipGroup optionGroup, @NonNull final Chip optionChipA,
      @NonNull final Chip optionChipB, @NonNull final Chip optionChipC,
      @NonNull final Chip optionChipD, @NonNull final MaterialSwitch enableSwitch,
      @NonNull final Slider eighthSlider, @NonNull final MaterialTextView footerLabel) {
    this.rootView = rootView;
    this.firstSlider = firstSlider;
    this.firstLabel = firstLabel;
    this.filterGroup = filterGroup;
    this.filterChipA = filterChipA;
    this.filterChipB = filterChipB;
    this.filterChipC = filterChipC;
    this.secondLabel = secondLabel;
    this.secondRow = secondRow;
    this.secondSlider = secondSlider;
    this.thirdLabel = thirdLabel;
    this.thirdRow = thirdRow;
    this.thirdSlider = thirdSlider;
    this.fourthLabel = fourthLabel;
    this.fourthRow = fourthRow;
    this.fourthSlider = fourthSlider;
    this.fifthLabel = fifthLabel;
    this.fifthRow = fifthRow;
    this.fifthSlider = fifthSlider;
    this.sixthLabel = sixthLabel;
    this.sixthRow = sixthRow;
    this.sixthSlider = sixthSlider;
    this.seventhLabel = seventhLabel;
    this.optionGroup = optionGroup;
    this.optionChipA = optionChipA;
    this.optionChipB = optionChipB;
    this.optionChipC = optionChipC;
    this.optionChipD = optionChipD;
    this.enableSwitch = enableSwitch;
    this.eighthSlider = eighthSlider;
    this.footerLabel = footerLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root LinearLayoutCompat as given to the constructor.
    return rootView;
  }
}
