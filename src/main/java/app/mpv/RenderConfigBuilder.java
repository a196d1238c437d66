/*
 * Every field is public and mutable with Java's zero defaults. A fresh builder therefore has no
 * flag set, styleType 0 and secondaryTrack 0, not the -2 that means none.
 */
package app.mpv;

/**
 * Mutable settings for a {@link SubtitleStyle}, filled from the player settings; the set flags tell
 * which of position, scale and the secondary track were given.
 */
public final class RenderConfigBuilder {
    public double position;
    public boolean positionSet;
    public double scale;
    public boolean scaleSet;
    /** 0 leaves colours alone, 1 takes the system caption style, 2 the custom colours below. */
    public int styleType;
    public int foregroundColor;
    public int backgroundColor;
    public int edgeType;
    public int edgeColor;
    public double edgeWidth;
    public double shadow;
    public boolean secondarySet;
    /** -2 for none, -1 for auto. */
    public int secondaryTrack;
    public double secondaryPosition;
    public boolean secondaryOverride;
    public boolean built;
}
