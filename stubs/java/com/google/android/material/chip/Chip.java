/* Stand-in for Material Components' Chip: a framework CheckBox with only the members the app calls. */
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A checkable chip: a CheckBox under Material's name; it is checked and unchecked as the framework
 * class is.
 */
public class Chip extends CheckBox {

    /**
     * Always checkable here, whereas Material's chip is checkable only when its style says so.
     */
    public Chip(Context context) {
        super(context);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
