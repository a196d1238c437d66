/* Stand-in for Media3 UI's SubtitleView: only the members the app calls. */
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.callbacks.SubtitleStyleCompat;

/**
 * The view that draws subtitle cues over the video. It keeps the caption style, the text size
 * (a fraction of the view height, times a user scale) and how far from the bottom the text sits.
 */
public class SubtitleView extends FrameLayout {

    /** Default text size, as a fraction of the view's height. */
    public float i = 0.0533f;

    /** Scale applied to the default text size. */
    public float j = 1.0f;

    /** Bottom padding of the cue box, as a fraction of the view's height. */
    public float l = 0.08f;

    public SubtitleStyleCompat style;
    public boolean applyEmbeddedStyles = true;
    public boolean applyEmbeddedFontSizes = true;
    public float textSizeScale = 1.0f;

    public SubtitleView(Context context) {
        super(context);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Re-reads the size and position fields and redraws the cues with them. */
    public void c() {
        // This only relays out and redraws an empty frame, and no cues are kept or drawn. Media3's
        // SubtitleView instead passes its cues, style, text size and bottom padding to its output,
        // which draws them.
        requestLayout();
        invalidate();
    }

    public void setStyle(SubtitleStyleCompat style) {
        this.style = style;
        c();
    }

    public void setApplyEmbeddedStyles(boolean apply) {
        applyEmbeddedStyles = apply;
        c();
    }

    public void setApplyEmbeddedFontSizes(boolean apply) {
        applyEmbeddedFontSizes = apply;
        c();
    }

    public void setTextSizeScale(float scale) {
        textSizeScale = scale;
        j = scale;
        c();
    }

    /** Sets the bottom padding fraction: 0.1 keeps the text a tenth of the height off the bottom. */
    public void setBottomPosition(float fraction) {
        l = fraction;
        c();
    }
}
