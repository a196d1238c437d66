/* Stand-in for Media3 UI's AspectRatioFrameLayout: only the members the app calls. */
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that shrinks one side so its content keeps the video's aspect ratio; with no
 * ratio set it measures like a plain FrameLayout.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    /** Width divided by height of the content, or 0 when unknown. */
    private float aspectRatio;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float widthHeightRatio) {
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float viewRatio = (float) width / height;
        // Any mismatch resizes the frame here, however small; Media3's AspectRatioFrameLayout
        // leaves the size alone when the ratios differ by 1% or less, and it also offers resize
        // modes besides this fit-inside behaviour.
        if (viewRatio > aspectRatio) {
            width = Math.round(height * aspectRatio);
        } else if (viewRatio < aspectRatio) {
            height = Math.round(width / aspectRatio);
        } else {
            return;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
