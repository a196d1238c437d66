/*
 * Collects the views of a scrolling detail screen. They include a NestedScrollView root, several
 * row sub-bindings of type MixedBinding, plain text and image views, two LinearLayout containers
 * and WrapperHolder blocks. The constructor only stores its arguments in final fields, and getRoot
 * returns the scroll view. The whole screen is reached through one object that does no lookup or
 * validation of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import app.holder.WrapperHolder;

/**
 * Unlike the other bindings in this package, its root is a NestedScrollView, so getRoot yields a
 * scrolling container rather than a linear one.
 */
public final class DetailScrollBinding implements ViewBinding {
   @NonNull
   public final NestedScrollView rootView;
   /**
    * The row fields are bindings rather than views; their own widgets are reached through each
    * MixedBinding, and this class never touches them.
    */
   @NonNull
   public final MixedBinding headerRow;
   @NonNull
   public final MixedBinding imageRow;
   /**
    * Declared as ShapeableImageView, unlike iconImage and badgeImage, so Material shape and stroke
    * setters can be called on it without a cast.
    */
   @NonNull
   public final ShapeableImageView avatarImage;
   @NonNull
   public final MixedBinding infoRow;
   @NonNull
   public final MixedBinding statsRow;
   @NonNull
   public final MixedBinding actionsRow;
   @NonNull
   public final TextView titleText;
   @NonNull
   public final TextView subtitleText;
   @NonNull
   public final ImageView iconImage;
   @NonNull
   public final TextView captionText;
   @NonNull
   public final LinearLayout detailsLayout;
   @NonNull
   public final WrapperHolder detailsBlock;
   @NonNull
   public final ImageView badgeImage;
   @NonNull
   public final WrapperHolder primaryBlock;
   @NonNull
   public final WrapperHolder secondaryBlock;
   @NonNull
   public final WrapperHolder tertiaryBlock;
   @NonNull
   public final LinearLayout footerLayout;
   @NonNull
   public final TextView footnoteText;
   @NonNull
   public final TextView noteText;
   @NonNull
   public final MixedBinding extraRowA;
   @NonNull
   public final MixedBinding extraRowB;
   @NonNull
   public final MixedBinding extraRowC;
   @NonNull
   public final MixedBinding extraRowD;
   @NonNull
   public final MixedBinding extraRowE;
   /**
    * Stores the 25 arguments in the fields of the same name. Neighbouring parameters often share a
    * type (MixedBinding, TextView, WrapperHolder), so a misordered call still compiles. No
    * argument is checked for null at runtime.
    */
   public DetailScrollBinding(@NonNull final NestedScrollView rootView,
      @NonNull final MixedBinding headerRow, @NonNull final MixedBinding imageRow,
      @NonNull final ShapeableImageView avatarImage, @NonNull final MixedBinding infoRow,
      @NonNull final MixedBinding statsRow, @NonNull final MixedBinding actionsRow,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText,
      @NonNull final ImageView iconImage, @NonNull final TextView captionText,
      @NonNull final LinearLayout detailsLayout, @NonNull final WrapperHolder detailsBlock,
      @NonNull final ImageView badgeImage, @NonNull final WrapperHolder primaryBlock,
      @NonNull final WrapperHolder secondaryBlock, @NonNull final WrapperHolder tertiaryBlock,
      @NonNull final LinearLayout footerLayout, @NonNull final TextView footnoteText,
      @NonNull final TextView noteText, @NonNull final MixedBinding extraRowA,
      @NonNull final MixedBinding extraRowB, @NonNull final MixedBinding extraRowC,
      @NonNull final MixedBinding extraRowD, @NonNull final MixedBinding extraRowE) {
    this.rootView = rootView;
    this.headerRow = headerRow;
    this.imageRow = imageRow;
    this.avatarImage = avatarImage;
    this.infoRow = infoRow;
    this.statsRow = statsRow;
    this.actionsRow = actionsRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.captionText = captionText;
    this.detailsLayout = detailsLayout;
    this.detailsBlock = detailsBlock;
    this.badgeImage = badgeImage;
    this.primaryBlock = primaryBlock;
    this.secondaryBlock = secondaryBlock;
    this.tertiaryBlock = tertiaryBlock;
    this.footerLayout = footerLayout;
    this.footnoteText = footnoteText;
    this.noteText = noteText;
    this.extraRowA = extraRowA;
    this.extraRowB = extraRowB;
    this.extraRowC = extraRowC;
    this.extraRowD = extraRowD;
    this.extraRowE = extraRowE;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the NestedScrollView itself, typed as View as the ViewBinding contract requires.
    return rootView;
  }
}
