/*
 * Snapshots a RenderConfigBuilder into final fields for MpvOptionsBuilder.applySubtitleStyle,
 * renaming on the way: styleType becomes styleMode, edgeType borderStyle, edgeColor outlineColor,
 * edgeWidth outlineSize and shadow shadowOffset. Each has flag decides whether its value gets
 * written.
 */
package app.mpv;

/** Subtitle style for one configured subtitle track. */
public final class SubtitleStyle {
  public final double position;
  public final boolean hasPosition;
  public final double scale;
  public final boolean hasScale;
  /**
   * Mode 1 takes colours from the system captioning style, mode 2 from these fields, and any other
   * value leaves colours and borders unset.
   */
  public final int styleMode;
  public final int primaryColor;
  public final int backColor;
  public final int borderStyle;
  public final int outlineColor;
  public final double outlineSize;
  public final double shadowOffset;
  public final boolean hasSecondary;
  public final int secondaryTrackId;
  public final double secondaryPosition;
  public final boolean secondaryOverride;

  public SubtitleStyle(RenderConfigBuilder builder) {
    this.position = builder.position;
    this.hasPosition = builder.positionSet;
    this.scale = builder.scale;
    this.hasScale = builder.scaleSet;
    this.styleMode = builder.styleType;
    this.primaryColor = builder.foregroundColor;
    this.backColor = builder.backgroundColor;
    this.borderStyle = builder.edgeType;
    this.outlineColor = builder.edgeColor;
    this.outlineSize = builder.edgeWidth;
    this.shadowOffset = builder.shadow;
    this.hasSecondary = builder.secondarySet;
    this.secondaryTrackId = builder.secondaryTrack;
    this.secondaryPosition = builder.secondaryPosition;
    this.secondaryOverride = builder.secondaryOverride;
  }
}
