/*
 * Wraps either of two layouts behind one class and records which in the final variant field: the
 * first constructor sets 0, the second sets 1. Each field is typed broadly (View, ViewGroup,
 * Object) so both constructors can store their different widget types in it. A caller must check
 * variant before casting a field to a concrete type. getRoot reads variant to pick the root:
 * container for 0, relativeRoot cast to RelativeLayout otherwise.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.media3.ui.PlayerSeekView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import app.episode.EpisodeRangeBinding;

// Shared by two layouts; variant 0 is the list layout, variant 1 the player controls layout.
public final class PlayerControlsBinding implements ViewBinding {
   /**
    * Fixed at construction and never changed; getRoot treats any value other than 0 as the second
    * layout.
    */
   public final int variant;
   @NonNull
   public final View relativeRoot;
   /**
    * Typed as Object because the second constructor stores a nested PlayerControlsBinding here
    * while the first stores a MaterialTextView; cast only after checking variant.
    */
   @NonNull
   public final Object embeddedContent;
   @NonNull
   public final AppCompatImageView iconImage;
   @NonNull
   public final View startFrame;
   @NonNull
   public final View endFrame;
   @NonNull
   public final LinearLayoutCompat container;
   @NonNull
   public final MaterialTextView titleText;
   @NonNull
   public final MaterialTextView subtitleText;
   @NonNull
   public final View overlayFrame;
   @NonNull
   public final AppCompatImageView actionIcon;
   @NonNull
   public final View firstControl;
   @NonNull
   public final View secondControl;
   @NonNull
   public final View thirdControl;
   @NonNull
   public final View fourthControl;
   @NonNull
   public final View fifthControl;
   /**
    * Also typed as Object: an EpisodeRangeBinding in variant 1, a MaterialTextView in variant 0.
    */
   @NonNull
   public final Object extraContent;
   /**
    * A PlayerSeekView in variant 1 and a MaterialTextView in variant 0; the View type covers both.
    */
   @NonNull
   public final View seekView;
   @NonNull
   public final View topSlot;
   @NonNull
   public final View bottomSlot;
   @NonNull
   public final MaterialTextView startText;
   @NonNull
   public final MaterialTextView endText;
   /**
    * A RecyclerView in variant 0 and a LinearLayoutCompat in variant 1, hence the ViewGroup type.
    */
   @NonNull
   public final ViewGroup listContainer;
   /**
    * The parse button of the action bar (variant 0), shown only while the address goes through a
    * parser; set by whoever inflates the action bar, as the constructors do not take it.
    */
   public MaterialTextView parse;
   /**
    * Builds variant 0. Parameters such as relativeRoot, startFrame, overlayFrame and seekView are
    * MaterialTextView here, though the second constructor gives them frame, image or seek types.
    * The same field name therefore refers to a different kind of widget in each variant. Here
    * bottomSlot is an AppCompatEditText.
    */
   public PlayerControlsBinding(@NonNull final LinearLayoutCompat container,
      @NonNull final MaterialTextView titleText, @NonNull final MaterialTextView subtitleText,
      @NonNull final AppCompatImageView iconImage, @NonNull final AppCompatEditText bottomSlot,
      @NonNull final AppCompatImageView actionIcon, @NonNull final MaterialTextView startText,
      @NonNull final MaterialTextView endText, @NonNull final MaterialTextView relativeRoot,
      @NonNull final MaterialTextView embeddedContent, @NonNull final MaterialTextView startFrame,
      @NonNull final MaterialTextView endFrame, @NonNull final MaterialTextView overlayFrame,
      @NonNull final RecyclerView listContainer, @NonNull final MaterialTextView firstControl,
      @NonNull final MaterialTextView secondControl, @NonNull final MaterialTextView thirdControl,
      @NonNull final MaterialTextView fourthControl, @NonNull final MaterialTextView fifthControl,
      @NonNull final MaterialTextView extraContent, @NonNull final MaterialTextView seekView,
      @NonNull final MaterialTextView topSlot) {
    // Marks the first layout, which makes getRoot return container.
    this.variant = 0;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.bottomSlot = bottomSlot;
    this.actionIcon = actionIcon;
    this.startText = startText;
    this.endText = endText;
    this.relativeRoot = relativeRoot;
    this.embeddedContent = embeddedContent;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
    this.overlayFrame = overlayFrame;
    this.listContainer = listContainer;
    this.firstControl = firstControl;
    this.secondControl = secondControl;
    this.thirdControl = thirdControl;
    this.fourthControl = fourthControl;
    this.fifthControl = fifthControl;
    this.extraContent = extraContent;
    this.seekView = seekView;
    this.topSlot = topSlot;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Example: a binding from the first constructor has variant 0 and returns container. One from
    // the second has variant 1, falls to default and returns relativeRoot. That constructor filled
    // relativeRoot with a RelativeLayout, so the cast succeeds.
    switch (variant) {
      case 0:
        return container;
      default:
        return (RelativeLayout) relativeRoot;
    }
  }

  /**
   * Builds variant 1. embeddedContent is a whole nested PlayerControlsBinding, extraContent an
   * EpisodeRangeBinding, and the five control fields are AppCompatImageView. parse is left null
   * here, as in the first constructor.
   */
  public PlayerControlsBinding(@NonNull final RelativeLayout relativeRoot,
      @NonNull final PlayerControlsBinding embeddedContent, @NonNull final AppCompatImageView iconImage,
      @NonNull final FrameLayout startFrame, @NonNull final FrameLayout endFrame,
      @NonNull final LinearLayoutCompat container, @NonNull final MaterialTextView titleText,
      @NonNull final MaterialTextView subtitleText, @NonNull final FrameLayout overlayFrame,
      @NonNull final AppCompatImageView actionIcon, @NonNull final AppCompatImageView firstControl,
      @NonNull final AppCompatImageView secondControl, @NonNull final AppCompatImageView thirdControl,
      @NonNull final AppCompatImageView fourthControl, @NonNull final AppCompatImageView fifthControl,
      @NonNull final EpisodeRangeBinding extraContent, @NonNull final PlayerSeekView seekView,
      @NonNull final FrameLayout topSlot, @NonNull final FrameLayout bottomSlot,
      @NonNull final MaterialTextView startText, @NonNull final MaterialTextView endText,
      @NonNull final LinearLayoutCompat listContainer) {
    // Marks the second layout, so getRoot takes the default branch and returns relativeRoot.
    this.variant = 1;
    this.relativeRoot = relativeRoot;
    this.embeddedContent = embeddedContent;
    this.iconImage = iconImage;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.overlayFrame = overlayFrame;
    this.actionIcon = actionIcon;
    this.firstControl = firstControl;
    this.secondControl = secondControl;
    this.thirdControl = thirdControl;
    this.fourthControl = fourthControl;
    this.fifthControl = fifthControl;
    this.extraContent = extraContent;
    this.seekView = seekView;
    this.topSlot = topSlot;
    this.bottomSlot = bottomSlot;
    this.startText = startText;
    this.endText = endText;
    this.listContainer = listContainer;
  }
}
