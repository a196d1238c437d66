/*
 * Keeps the paints, path and colors used to draw a gradient shadow. setBaseColor() derives three
 * shadow colors from one base color at fixed alpha levels and applies the first of them to the
 * shadow paint. Shared static arrays hold three-stop and four-stop color and position sets.
 */
package app.graphics;

import android.graphics.Paint;
import android.graphics.Path;


public final class GradientPaints {
    public static final int[] threeStopColors = new int[3];
    public static final float[] threeStopPositions = {0.0F, 0.5F, 1.0F};
    public static final int[] fourStopColors = new int[4];
    /**
     * The first two stops both sit at 0.0, so the first and second colors meet at the start of the
     * gradient.
     */
    public static final float[] fourStopPositions = {0.0F, 0.0F, 0.5F, 1.0F};
    public final Path path = new Path();
    public final Paint clearPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final Paint fillPaint;
    public final Paint borderPaint;
    public int shadowEndColor;
    public int shadowMidColor;
    public int shadowStartColor;

    public GradientPaints() {
        // Runs before fillPaint and borderPaint are assigned, so setBaseColor may touch only
        // shadowPaint and the color fields. Field initializers have already created shadowPaint by
        // this point.
        setBaseColor(-16777216);
        this.clearPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG, and borderPaint copies this paint, so both share the dither
        // flag and FILL style.
        Paint paint = new Paint(4);
        this.fillPaint = paint;
        paint.setStyle(Paint.Style.FILL);
        this.borderPaint = new Paint(paint);
    }

    public final void setBaseColor(int base) {
        // Alpha values 68, 20 and 0 make the shadow colors fade from start to end, and the shadow
        // paint takes the strongest of them.
        this.shadowStartColor = ColorBits.withAlpha(base, 68);
        this.shadowMidColor = ColorBits.withAlpha(base, 20);
        this.shadowEndColor = ColorBits.withAlpha(base, 0);
        this.shadowPaint.setColor(this.shadowStartColor);
    }
}
