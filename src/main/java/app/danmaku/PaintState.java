/*
 * Small mutable holder of two ints, color and alpha, plus a fixed kind, used in several roles:
 * caching a Paint's color and alpha, storing a view's left and top, serving as a lexer token, or
 * becoming a zxing ResultPoint.
 */
package app.danmaku;

import android.graphics.Paint;
import android.view.View;

import com.google.zxing.ResultPoint;

import recycler.BaseViewHolder;

public class PaintState {

    public final int kind;
    public int color;
    public int alpha;

    public PaintState(int color, int alpha, int kind) {
        this.kind = kind;
        this.color = color;
        this.alpha = alpha;
    }
    public PaintState(int kind) {
        this.kind = kind;
    }
    /**
     * Alpha -1 matches no valid alpha, so the first applyPaint always sets alpha.
     */
    public PaintState() {
        this.kind = 0;
        this.alpha = -1;
    }
    /**
     * Skips setter calls whose value is already applied; Paint.setColor also replaces the alpha,
     * so a color change resets the cached alpha to force setAlpha afterwards.
     */
    public void applyPaint(Paint paint, int newColor, int newAlpha) {
        if (this.color != newColor) {
            paint.setColor(newColor);
            this.color = newColor;
            this.alpha = -1;
        }
        if (this.alpha != newAlpha) {
            paint.setAlpha(newAlpha);
            this.alpha = newAlpha;
        }
    }

    /**
     * Maps six specific alpha values to fixed results and everything else to 0.
     */
    public int getStyleMask() {
        switch (this.alpha) {
            case 2:
                return 10;
            case 5:
                return 11;
            case 29:
                return 12;
            case 42:
                return 16;
            case 22:
                return 1073741824;
            case 23:
                return 15;
            default:
                return 0;
        }
    }


    public void updateFromView(BaseViewHolder baseViewHolder) {
        View view = baseViewHolder.itemView;
        this.color = view.getLeft();
        this.alpha = view.getTop();
        view.getRight();
        view.getBottom();
    }

    /** As a lexer token (kind 9, danmaku.DanmakuUtils.extractRegexSource): color holds its type. */
    public int getType() {
        return color;
    }

    /** As a lexer token: alpha holds its line. */
    public int getLine() {
        return alpha;
    }

    public ResultPoint toResultPoint() {
        return new ResultPoint(this.color, this.alpha);
    }

    @Override
    public String toString() {
        // Kind 2 prints as <color alpha>, e.g. <3 7>.
        switch (this.kind) {
            case 2:
                return new StringBuilder().append('<').append(this.color).append(' ').append(this.alpha).append('>').toString();
            default:
                return super.toString();
        }
    }
}
