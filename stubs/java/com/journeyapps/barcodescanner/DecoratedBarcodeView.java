/* Stand-in for zxing-android-embedded's DecoratedBarcodeView: the scanner view that holds the camera preview. */
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds the camera preview, filling the view. */
public class DecoratedBarcodeView extends FrameLayout {
    /** The camera preview. */
    public final BarcodeView c;

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the preview here; the library adds viewfinder and status text.
        c = new BarcodeView(context);
        addView(c, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BarcodeView getBarcodeView() {
        return c;
    }
}
