/*
 * Holds the views of a filter panel so code can read and reset each filter through one object. The
 * panel has a LinearLayoutCompat root and header, eight slider rows kept as SliderRowBinding
 * objects, and several chip groups with their chips. It also has standalone buttons, a button
 * toggle group and a summary text. The constructor stores its arguments in final fields, and
 * getRoot returns the root layout. Filter state lives in the widgets themselves, not in this
 * class.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Only keeps references, so reading a filter means asking the widget, for example a chip's
 * isChecked or a slider row's slider.getValue.
 */
public final class FilterPanelBinding implements ViewBinding {
   @NonNull
   public final LinearLayoutCompat rootView;
   @NonNull
   public final LinearLayoutCompat headerLayout;
   /**
    * Every slider field here is a SliderRowBinding, so the Slider widget is durationSlider.slider
    * and its labels are durationSlider.title and durationSlider.value.
    */
   @NonNull
   public final SliderRowBinding durationSlider;
   @NonNull
   public final MaterialButton resetButton;
   @NonNull
   public final SliderRowBinding distanceSlider;
   @NonNull
   public final SliderRowBinding priceSlider;
   @NonNull
   public final SliderRowBinding ratingSlider;
   /**
    * sortChip is a lone Chip declared next to categoryGroup; nothing in this class ties it to any
    * group.
    */
   @NonNull
   public final Chip sortChip;
   @NonNull
   public final ChipGroup categoryGroup;
   /**
    * typeChipA to typeChipF are held separately from typeGroup; rules such as single selection
    * come from the ChipGroup's own settings, not from this class.
    */
   @NonNull
   public final ChipGroup typeGroup;
   @NonNull
   public final Chip typeChipA;
   @NonNull
   public final Chip typeChipB;
   @NonNull
   public final Chip typeChipC;
   @NonNull
   public final Chip typeChipD;
   @NonNull
   public final Chip typeChipE;
   @NonNull
   public final Chip typeChipF;
   @NonNull
   public final ChipGroup amenityGroup;
   @NonNull
   public final Chip amenityChipA;
   @NonNull
   public final Chip amenityChipB;
   @NonNull
   public final Chip amenityChipC;
   @NonNull
   public final ChipGroup colorGroup;
   @NonNull
   public final LinearLayoutCompat colorLayout;
   @NonNull
   public final Chip colorChipA;
   @NonNull
   public final Chip colorChipB;
   @NonNull
   public final ChipGroup sizeGroup;
   @NonNull
   public final Chip sizeChipA;
   @NonNull
   public final Chip sizeChipB;
   @NonNull
   public final MaterialButton clearButton;
   @NonNull
   public final SliderRowBinding noteSlider;
   @NonNull
   public final SliderRowBinding rangeSlider;
   @NonNull
   public final SliderRowBinding extraSlider;
   @NonNull
   public final MaterialButton applyAllButton;
   /**
    * Which buttons are checked is kept by the group itself, for example through
    * getCheckedButtonId; this binding only keeps the reference.
    */
   @NonNull
   public final MaterialButtonToggleGroup toggleGroup;
   @NonNull
   public final MaterialButton cancelButton;
   @NonNull
   public final SliderRowBinding lastSlider;
   @NonNull
   public final MaterialTextView summaryText;
   /**
    * Takes 36 arguments in a fixed order and stores each in the field of the same name.
    */
   public FilterPanelBinding(@NonNull final LinearLayoutCompat rootView,
      @NonNull final LinearLayoutCompat headerLayout, @NonNull final SliderRowBinding durationSlider,
      @NonNull final MaterialButton resetButton, @NonNull final SliderRowBinding distanceSlider,
      @NonNull final SliderRowBinding priceSlider, @NonNull final SliderRowBinding ratingSlider,
      @NonNull final Chip sortChip, @NonNull final ChipGroup categoryGroup,
      @NonNull final ChipGroup typeGroup, @NonNull final Chip typeChipA,
      @NonNull final Chip typeChipB, @NonNull final Chip typeChipC, @NonNull final Chip typeChipD,
      @NonNull final Chip typeChipE, @NonNull final Chip typeChipF,
      @NonNull final ChipGroup amenityGroup, @NonNull final Chip amenityChipA,
      @NonNull final Chip amenityChipB, @NonNull final Chip amenityChipC,
      @NonNull final ChipGroup colorGroup, @NonNull final LinearLayoutCompat colorLayout,
      @NonNull final Chip colorChipA, @NonNull final Chip colorChipB,
      @NonNull final ChipGroup sizeGroup, @NonNull final Chip sizeChipA,
      @NonNull final Chip sizeChipB, @NonNull final MaterialButton clearButton,
      @NonNull final SliderRowBinding noteSlider, @NonNull final SliderRowBinding rangeSlider,
      @NonNull final SliderRowBinding extraSlider, @NonNull final MaterialButton applyAllButton,
      @NonNull final MaterialButtonToggleGroup toggleGroup,
      @NonNull final MaterialButton cancelButton, @NonNull final SliderRowBinding lastSlider,
      @NonNull final MaterialTextView summaryText) {
    // rootView and headerLayout share a type, as do the six type chips and the eight slider rows.
    // An off-by-one in a caller's argument list therefore goes unnoticed by the compiler.
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.durationSlider = durationSlider;
    this.resetButton = resetButton;
    this.distanceSlider = distanceSlider;
    this.priceSlider = priceSlider;
    this.ratingSlider = ratingSlider;
    this.sortChip = sortChip;
    this.categoryGroup = categoryGroup;
    this.typeGroup = typeGroup;
    this.typeChipA = typeChipA;
    this.typeChipB = typeChipB;
    this.typeChipC = typeChipC;
    this.typeChipD = typeChipD;
    this.typeChipE = typeChipE;
    this.typeChipF = typeChipF;
    this.amenityGroup = amenityGroup;
    this.amenityChipA = amenityChipA;
    this.amenityChipB = amenityChipB;
    this.amenityChipC = amenityChipC;
    this.colorGroup = colorGroup;
    this.colorLayout = colorLayout;
    this.colorChipA = colorChipA;
    this.colorChipB = colorChipB;
    this.sizeGroup = sizeGroup;
    this.sizeChipA = sizeChipA;
    this.sizeChipB = sizeChipB;
    this.clearButton = clearButton;
    this.noteSlider = noteSlider;
    this.rangeSlider = rangeSlider;
    this.extraSlider = extraSlider;
    this.applyAllButton = applyAllButton;
    this.toggleGroup = toggleGroup;
    this.cancelButton = cancelButton;
    this.lastSlider = lastSlider;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root LinearLayoutCompat unchanged on every call.
    return rootView;
  }
}
