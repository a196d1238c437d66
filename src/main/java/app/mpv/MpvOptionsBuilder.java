package app.mpv;

import android.content.Context;
import android.graphics.Color;
import android.view.accessibility.CaptioningManager;

import com.bumptech.glide.h_2;

import java.util.ArrayList;
import java.util.Objects;

/** Mutable builder for {@link MpvOptions}. */
public final class MpvOptionsBuilder {
  public final ArrayList mpvOptions = new ArrayList<>();
  public final ArrayList appOwnedOptions = new ArrayList<>();
  public final ArrayList stringOptions = new ArrayList<>();
  public final ArrayList doubleOptions = new ArrayList<>();
  public String title;
  public String language;
  public int flags = 0;
  public boolean forced = false;
  public boolean defaultTrack = true;
  public boolean built;
  /** Render with the older gpu video output instead of gpu-next. */
  public boolean useLegacyGpu;
  /** The codecs passed through to the audio device undecoded (audio-spdif), or "" for none. */
  public String passthroughCodecs;
  /** The hardware decoders mpv tries, in order (hwdec). */
  public String hardwareDecoders;
  /** How Dolby Vision is sent to the display, as the player settings give it. */
  public int dolbyVisionPolicy;
  /** Whether HDR output is allowed. */
  public boolean hdrEnabled;

  /** Creates an empty options builder. */
  public MpvOptionsBuilder() {}

  /**
   * An empty name is dropped without error; a null value throws NullPointerException. No duplicate
   * check is made here, so repeated names stay in list order.
   */
  public static void addOption(String name, String value, ArrayList list) {
    if (name.isEmpty()) return;
    list.add(new StringPair(name, Objects.requireNonNull(value)));
  }

  /**
   * Applies style for a configured subtitle track.
   *
   * @param context context used for captioning styles
   * @param subtitleStyle subtitle style
   */
  public void applySubtitleStyle(Context context, SubtitleStyle subtitleStyle) {
    h_2.x(!built);
    context.getClass();
    // Mode 1 derives colors from the system captioning style, mode 2 from the style's own fields;
    // for any other mode only position, scale and secondary settings are written.
    if (subtitleStyle.styleMode == 1) {
      h_2.b(this, "embeddedfonts", "no");
      h_2.b(this, "sub-ass-override", "force");
      // With no captioning service or no user style, this yields white text on a black background
      // with no edge.
      var captioningManager = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
      var captionStyle = captioningManager == null ? null : captioningManager.getUserStyle();
      int foregroundColor = captionStyle != null && captionStyle.hasForegroundColor() ? captionStyle.foregroundColor : Color.WHITE;
      int backgroundColor = captionStyle != null && captionStyle.hasBackgroundColor() ? captionStyle.backgroundColor : Color.BLACK;
      int edgeType = captionStyle != null && captionStyle.hasEdgeType() ? captionStyle.edgeType : 0;
      int edgeColor = captionStyle != null && captionStyle.hasEdgeColor() ? captionStyle.edgeColor : Color.WHITE;
      h_2.b(this, "sub-color", h_2.A(foregroundColor));
      // Edge type 2 is CaptionStyle's drop shadow and 0 is none. A shadow puts the edge color in
      // the back color and forces outline-and-shadow.
      boolean shadow = edgeType == 2;
      h_2.b(this, "sub-back-color", h_2.A(shadow ? edgeColor : backgroundColor));
      // A fully transparent background never gets a box; for example, alpha 0 with no edge still
      // gives outline-and-shadow.
      h_2.b(this, "sub-border-style",
          shadow ? "outline-and-shadow" : Color.alpha(backgroundColor) != 0 ? "background-box" : "outline-and-shadow");
      h_2.b(this, "sub-outline-color", h_2.A(edgeColor));
      if (edgeType == 0) {
        h_2.a(this, "sub-outline-size", 0.0);
        h_2.a(this, "sub-shadow-offset", 0.0);
      } else if (shadow) {
        h_2.a(this, "sub-outline-size", 0.0);
        h_2.a(this, "sub-shadow-offset", 2.0);
      } else {
        h_2.a(this, "sub-outline-size", 1.65);
        h_2.a(this, "sub-shadow-offset", 0.0);
      }
    } else if (subtitleStyle.styleMode == 2) {
      h_2.b(this, "embeddedfonts", "no");
      h_2.b(this, "sub-ass-override", "force");
      int primaryColor = subtitleStyle.primaryColor;
      int outlineColor = subtitleStyle.outlineColor;
      h_2.b(this, "sub-color", h_2.A(primaryColor));
      int backColor = subtitleStyle.backColor;
      int borderStyle = subtitleStyle.borderStyle;
      // A transparent background with a shadow border takes the outline color instead
      boolean useOutlineAsBack = borderStyle == 2 && Color.alpha(backColor) == 0;
      h_2.b(this, "sub-back-color", h_2.A(useOutlineAsBack ? outlineColor : backColor));
      h_2.b(this, "sub-border-style",
          useOutlineAsBack ? "outline-and-shadow" : Color.alpha(backColor) != 0 ? "background-box" : "outline-and-shadow");
      h_2.b(this, "sub-outline-color", h_2.A(outlineColor));
      if (borderStyle == 0) {
        h_2.a(this, "sub-outline-size", 0.0);
        h_2.a(this, "sub-shadow-offset", 0.0);
      } else {
        // Style 1 uses only outlineSize and style 2 only shadowOffset; any other nonzero style
        // writes 0.0 for both.
        h_2.a(this, "sub-outline-size", borderStyle == 1 ? subtitleStyle.outlineSize : 0.0);
        h_2.a(this, "sub-shadow-offset", borderStyle == 2 ? subtitleStyle.shadowOffset : 0.0);
      }
    }
    if (subtitleStyle.hasPosition) {
      h_2.a(this, "sub-pos", subtitleStyle.position);
    }
    if (subtitleStyle.hasScale) {
      h_2.a(this, "sub-scale", subtitleStyle.scale);
      h_2.b(this, "sub-scale-signs", "yes");
    }
    if (subtitleStyle.hasSecondary) {
      h_2.b(this, "secondary-sub-ass-override",
          subtitleStyle.secondaryOverride ? "force" : "scale");
      int secondaryTrackId = subtitleStyle.secondaryTrackId;
      // -2 disables the secondary track, so its position is skipped. -1 selects automatically, and
      // any other value is sent as the track id.
      h_2.b(this, "secondary-sid",
          secondaryTrackId == -2 ? "no" : secondaryTrackId == -1 ? "auto" : String.valueOf(secondaryTrackId));
      if (secondaryTrackId != -2) {
        h_2.a(this, "secondary-sub-pos", subtitleStyle.secondaryPosition);
      }
    }
  }

  /**
   * Adds an option that must remain owned by the application.
   *
   * @param name property name
   * @param value property value
   */
  public void setAppOwnedOption(String name, String value) {
    h_2.x(!built);
    var list = this.appOwnedOptions;
    // Each existing name is compared with the new one before adding; setOption makes no such
    // comparison.
    for (var i : (ArrayList<StringPair>) list) {
      h_2.j(name, "Duplicate application-owned option: %s", !i.name.equals(name));
    }
    addOption(name, value, list);
  }

  /**
   * Adds an mpv option.
   *
   * @param name property name
   * @param value property value
   */
  public void setOption(String name, String value) {
    h_2.x(!built);
    addOption(name, value, mpvOptions);
  }

  /**
   * Adds an mpv property, set once the player has started; the same list as the string
   * properties a subtitle style writes.
   *
   * @param name property name
   * @param value property value
   */
  public void setProperty(String name, String value) {
    h_2.b(this, name, value);
  }

  /** Builds immutable options. */
  public MpvOptions build() {
    h_2.x(!built);
    // Set before constructing MpvOptions, so every later mutator or build call sees built as true.
    built = true;
    return new MpvOptions(this);
  }
}
