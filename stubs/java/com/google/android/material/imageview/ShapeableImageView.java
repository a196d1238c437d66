/* Stand-in for Material Components' ShapeableImageView: an AppCompat image view with only the members the app calls. */
package com.google.android.material.imageview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view under Material's name; it shows images as the framework class does.
 */
public class ShapeableImageView extends AppCompatImageView {

    /**
     * Draws no shape or stroke, whereas Material's view clips to its shape appearance.
     */
    public ShapeableImageView(Context context) {
        super(context);
    }

    public ShapeableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
