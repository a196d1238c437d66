/* Stand-in for Material Components' MaterialTextView: a framework TextView with only the members the app calls. */
package com.google.android.material.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView under Material's name; it shows and styles text as the framework class does.
 */
public class MaterialTextView extends TextView {

    public MaterialTextView(Context context) {
        super(context);
    }

    public MaterialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
