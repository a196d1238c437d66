/*
 * An immutable subtitle style. DEFAULT gives the base values, and fromUserStyle builds a style
 * from the system caption settings: it takes each colour and the edge type only where the user set
 * them, and the default's value otherwise. Edge width and shadow are never read from the system
 * style, so a style built that way always keeps the default's zero width and zero shadow.
 */
package app.callbacks;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.accessibility.CaptioningManager;

/**
 * How subtitles are drawn: text, background and window colours, the edge type and colour, the
 * typeface, and the edge width and shadow the player settings add.
 */
public final class SubtitleStyleCompat {

    /** Edge types, as the system's caption style gives them. */
    public static final int EDGE_TYPE_NONE = 0;
    /**
     * The values match the EDGE_TYPE constants of CaptioningManager.CaptionStyle, so a system edge
     * type is copied across unchanged.
     */
    public static final int EDGE_TYPE_OUTLINE = 1;
    public static final int EDGE_TYPE_DROP_SHADOW = 2;
    public static final int EDGE_TYPE_RAISED = 3;
    public static final int EDGE_TYPE_DEPRESSED = 4;

    /** White text on a black background, no window and no edge. */
    public static final SubtitleStyleCompat DEFAULT = new SubtitleStyleCompat(Color.WHITE, Color.BLACK,
            Color.TRANSPARENT, EDGE_TYPE_NONE, Color.WHITE, null, 0.0f, 0.0f);

    public final int foregroundColor;
    public final int backgroundColor;
    public final int windowColor;
    public final int edgeType;
    public final int edgeColor;
    /** The typeface, or null for the default one. */
    public final Typeface typeface;
    /** The edge's width in pixels. */
    public final float edgeWidth;
    /** The shadow's radius in pixels. */
    public final float shadow;

    public SubtitleStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType,
            int edgeColor, Typeface typeface, float edgeWidth, float shadow) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
        this.edgeWidth = edgeWidth;
        this.shadow = shadow;
    }

    /**
     * The style the user chose in the system's caption settings; the parts the user left unset
     * keep the default's.
     */
    public static SubtitleStyleCompat fromUserStyle(CaptioningManager.CaptionStyle style) {
        // Example: a user who set only yellow text gets yellow text on black, a transparent
        // window, no edge and a white edge colour. The typeface has no has-check and may be null
        // when the user chose none.
        return new SubtitleStyleCompat(
                style.hasForegroundColor() ? style.foregroundColor : DEFAULT.foregroundColor,
                style.hasBackgroundColor() ? style.backgroundColor : DEFAULT.backgroundColor,
                style.hasWindowColor() ? style.windowColor : DEFAULT.windowColor,
                style.hasEdgeType() ? style.edgeType : DEFAULT.edgeType,
                style.hasEdgeColor() ? style.edgeColor : DEFAULT.edgeColor,
                style.getTypeface(), DEFAULT.edgeWidth, DEFAULT.shadow);
    }
}
