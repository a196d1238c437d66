/* Stand-in for Material Components' MaterialButton: a framework Button with only the members the app calls. */
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A Button under Material's name; it shows text and takes clicks as the framework class does.
 */
public class MaterialButton extends Button {

    /** The drawable state of a button that can be checked. */
    public static final int[] T = {android.R.attr.state_checkable};

    /** Layout params saved while the button's width is changed for a while; null when none. */
    public LinearLayout.LayoutParams I;

    /** The width the button is being sized to; Integer.MIN_VALUE when none. */
    public float F = Integer.MIN_VALUE;

    /**
     * The button has no checked state or icon, unlike Material's button, and T is never added to
     * its drawable state.
     */
    public MaterialButton(Context context) {
        super(context);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Redraws the button in its current state, as a change posted to it asks. */
    public static void a(MaterialButton button) {
        button.refreshDrawableState();
        button.invalidate();
    }
}
