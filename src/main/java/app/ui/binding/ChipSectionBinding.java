/*
 * Holds typed references to the views of one chip section, so callers reach each chip, group, row,
 * text and button through a named field instead of searching the tree. All views come in through
 * the single constructor and stay in final fields. The binding never creates, changes or looks up
 * a view itself. Slider rows are kept as nested SliderRowBinding objects, and getRoot hands back
 * the LinearLayoutCompat passed first.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding so generic code can get the top view through getRoot without knowing any
 * of the concrete field types below.
 */
public final class ChipSectionBinding implements ViewBinding {
   @NonNull
   public final LinearLayoutCompat rootView;
   @NonNull
   public final Chip chipOne;
   @NonNull
   public final Chip chipTwo;
   @NonNull
   public final Chip chipThree;
   @NonNull
   public final ChipGroup groupOne;
   /**
    * sliderOne through sliderFive are whole SliderRowBinding objects, not views: reach the widgets
    * through their slider, title and value fields, and the row itself through their getRoot.
    */
   @NonNull
   public final SliderRowBinding sliderOne;
   @NonNull
   public final LinearLayoutCompat rowTwo;
   /**
    * chipFourA and chipFourB are separate fields from chipFour, each with its own constructor
    * parameter, so keep the three apart when passing arguments.
    */
   @NonNull
   public final Chip chipFourA;
   @NonNull
   public final Chip chipFourB;
   @NonNull
   public final ChipGroup groupTwo;
   @NonNull
   public final LinearLayoutCompat rowThree;
   @NonNull
   public final Chip chipFour;
   @NonNull
   public final ChipGroup groupThree;
   @NonNull
   public final Chip chipFive;
   @NonNull
   public final SliderRowBinding sliderTwo;
   @NonNull
   public final Chip chipSix;
   @NonNull
   public final Chip chipSeven;
   @NonNull
   public final LinearLayoutCompat rowFour;
   @NonNull
   public final Chip chipEight;
   @NonNull
   public final SliderRowBinding sliderThree;
   @NonNull
   public final Chip chipNine;
   @NonNull
   public final SliderRowBinding sliderFour;
   @NonNull
   public final Chip chipTen;
   @NonNull
   public final Chip chipEleven;
   @NonNull
   public final ChipGroup groupFour;
   @NonNull
   public final MaterialTextView headerText;
   @NonNull
   public final Chip chipTwelve;
   @NonNull
   public final MaterialButton actionButton;
   @NonNull
   public final Chip chipThirteen;
   @NonNull
   public final ChipGroup groupFive;
   @NonNull
   public final Chip chipFourteen;
   @NonNull
   public final Chip chipFifteen;
   @NonNull
   public final SliderRowBinding sliderFive;
   @NonNull
   public final Chip chipSixteen;
   @NonNull
   public final Chip chipSeventeen;
   @NonNull
   public final Chip chipEighteen;
   @NonNull
   public final LinearLayoutCompat rowFive;
   @NonNull
   public final Chip chipNineteen;
   @NonNull
   public final Chip chipTwenty;
   public ChipSectionBinding(@NonNull final LinearLayoutCompat rootView,
      @NonNull final Chip chipOne, @NonNull final Chip chipTwo, @NonNull final Chip chipThree,
      @NonNull final ChipGroup groupOne, @NonNull final SliderRowBinding sliderOne,
      @NonNull final LinearLayoutCompat rowTwo, @NonNull final Chip chipFourA,
      @NonNull final Chip chipFourB, @NonNull final ChipGroup groupTwo,
      @NonNull final LinearLayoutCompat rowThree, @NonNull final Chip chipFour,
      @NonNull final ChipGroup groupThree, @NonNull final Chip chipFive,
      @NonNull final SliderRowBinding sliderTwo, @NonNull final Chip chipSix,
      @NonNull final Chip chipSeven, @NonNull final LinearLayoutCompat rowFour,
      @NonNull final Chip chipEight, @NonNull final SliderRowBinding sliderThree,
      @NonNull final Chip chipNine, @NonNull final SliderRowBinding sliderFour,
      @NonNull final Chip chipTen, @NonNull final Chip chipEleven,
      @NonNull final ChipGroup groupFour, @NonNull final MaterialTextView headerText,
      @NonNull final Chip chipTwelve, @NonNull final MaterialButton actionButton,
      @NonNull final Chip chipThirteen, @NonNull final ChipGroup groupFive,
      @NonNull final Chip chipFourteen, @NonNull final Chip chipFifteen,
      @NonNull final SliderRowBinding sliderFive, @NonNull final Chip chipSixteen,
      @NonNull final Chip chipSeventeen, @NonNull final Chip chipEighteen,
      @NonNull final LinearLayoutCompat rowFive, @NonNull final Chip chipNineteen,
      @NonNull final Chip chipTwenty) {
    // Every field is final, so each must be assigned exactly once in this constructor or the class
    // will not compile; adding a field means adding both a parameter and an assignment here.
    this.rootView = rootView;
    this.chipOne = chipOne;
    this.chipTwo = chipTwo;
    this.chipThree = chipThree;
    this.groupOne = groupOne;
    this.sliderOne = sliderOne;
    this.rowTwo = rowTwo;
    this.chipFourA = chipFourA;
    this.chipFourB = chipFourB;
    this.groupTwo = groupTwo;
    this.rowThree = rowThree;
    this.chipFour = chipFour;
    this.groupThree = groupThree;
    this.chipFive = chipFive;
    this.sliderTwo = sliderTwo;
    this.chipSix = chipSix;
    this.chipSeven = chipSeven;
    this.rowFour = rowFour;
    this.chipEight = chipEight;
    this.sliderThree = sliderThree;
    this.chipNine = chipNine;
    this.sliderFour = sliderFour;
    this.chipTen = chipTen;
    this.chipEleven = chipEleven;
    this.groupFour = groupFour;
    this.headerText = headerText;
    this.chipTwelve = chipTwelve;
    this.actionButton = actionButton;
    this.chipThirteen = chipThirteen;
    this.groupFive = groupFive;
    this.chipFourteen = chipFourteen;
    this.chipFifteen = chipFifteen;
    this.sliderFive = sliderFive;
    this.chipSixteen = chipSixteen;
    this.chipSeventeen = chipSeventeen;
    this.chipEighteen = chipEighteen;
    this.rowFive = rowFive;
    this.chipNineteen = chipNineteen;
    this.chipTwenty = chipTwenty;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same rootView reference on every call, with no lookup.
    return rootView;
  }
}
