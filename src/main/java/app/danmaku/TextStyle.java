/*
 * Bundles a shared anti-aliased Paint with the sizes used to measure and draw danmaku text. The
 * paint starts at the default pixel size. scaleTextSize turns an item's own sp size into pixels
 * through the display metrics and then multiplies by the user's text scale.
 */
package app.danmaku;

import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * The text look of a danmaku view: the paint it measures and draws with, the default text size and
 * the user's text scale, which an item's own size in sp is converted with.
 */
public final class TextStyle {

    /** Measures and draws the text; its size is put back to textSize after each other use. */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The default text size in pixels. */
    public final float textSize;
    /** The user's text scale. */
    public final float textScale;
    public final DisplayMetrics displayMetrics;

    public TextStyle(DisplayMetrics displayMetrics, float textSize, float textScale) {
        this.displayMetrics = displayMetrics;
        this.textSize = textSize;
        this.textScale = textScale;
        // The paint is set to the default size here, so a measurement made before any other use
        // gets textSize.
        paint.setTextSize(textSize);
    }

    /** A size in sp in pixels, scaled by the user's text scale: 16sp at density 2 and scale 1.5 is 48px. */
    public float scaleTextSize(float sizeSp) {
        // applyDimension with COMPLEX_UNIT_SP converts through the given metrics; textScale is
        // applied after that conversion, so it also scales the device's own font scaling.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, displayMetrics) * textScale;
    }
}
