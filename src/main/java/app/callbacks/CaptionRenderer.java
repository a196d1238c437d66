/*
 * Holds caption position, style and layout state, together with the paints used to draw caption
 * text, backgrounds and bitmaps. The constructor reads two spacing values from the context's theme
 * and the screen density, and dpToPx uses that density to turn dp sizes into pixels. Most fields
 * are public and mutable, to be set by other code; only the spacing values, the density and the
 * three paints are final.
 */
package app.callbacks;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class CaptionRenderer {
    public float textSize;
    public float bottomPaddingFraction;
    public int cueBoxLeft;
    public int cueBoxTop;
    public int cueBoxRight;
    public int cueBoxBottom;
    public int lineCount;
    public StaticLayout textLayout;
    public StaticLayout secondaryTextLayout;
    public int textLeft;
    public int textTop;
    public int textRight;
    public Rect textBounds;
    public int rightPadding;
    public CharSequence text;
    public Layout.Alignment alignment;
    public Bitmap bitmap;
    public float line;
    public int lineType;
    public int lineAnchor;
    public float shadowDx;
    public int textAlignment;
    public float size;
    public float shadowRadius;
    public int textColor;
    public int backgroundColor;
    public int windowColor;
    public int edgeColor;
    public int edgeType;
    public float outlineWidth;
    public float edgeSize;
    public final float lineSpacingExtra;
    public final float lineSpacingMultiplier;
    public final float density;
    public float marginLeft;
    public float marginRight;
    public float marginBottom;
    public final TextPaint textPaint;
    public final Paint backgroundPaint;
    public final Paint bitmapPaint;

    public CaptionRenderer(Context context) {
        // Reads two theme attributes with no attribute set or default style. Index 0 gives a pixel
        // size defaulting to 0 and index 1 a float defaulting to 1.0, and the array is recycled
        // only after both reads.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, new int[]{16843287, 16843288}, 0, 0);
        this.lineSpacingExtra = obtainStyledAttributes.getDimensionPixelSize(0, 0);
        this.lineSpacingMultiplier = obtainStyledAttributes.getFloat(1, 1.0f);
        obtainStyledAttributes.recycle();
        float f = context.getResources().getDisplayMetrics().density;
        this.density = f;
        // Density is stored first because dpToPx reads it. Each margin starts at 2 dp, which is 4
        // px at density 2.0.
        this.marginLeft = dpToPx(2.0f);
        this.marginRight = dpToPx(2.0f);
        this.marginBottom = dpToPx(2.0f);
        TextPaint textPaint = new TextPaint();
        this.textPaint = textPaint;
        // Anti-aliasing and subpixel positioning smooth text edges and spacing at fractional
        // sizes.
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        Paint paint = new Paint();
        this.backgroundPaint = paint;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        Paint paint2 = new Paint();
        this.bitmapPaint = paint2;
        paint2.setAntiAlias(true);
        // Bitmap filtering smooths caption bitmaps when they are drawn scaled.
        paint2.setFilterBitmap(true);
    }

    /**
     * NaN, infinite, zero and negative inputs all return 0, so a converted size is never negative.
     * For example, 2 dp at density 3.0 gives 6 px, and -1 gives 0.
     */
    public final float dpToPx(float f) {
        if (Float.isNaN(f) || Float.isInfinite(f) || f <= 0.0f) {
            return 0.0f;
        }
        return f * this.density;
    }
}
