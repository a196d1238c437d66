/* Stand-in for Material Components' MaterialButton: a framework Button with only the members the app calls. */
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button under Material's name; it shows text and takes clicks as the framework class does.
 */
public class MaterialButton extends Button {

    public MaterialButton(Context context) {
        super(context);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
