/* Stand-in for Material Components' MaterialSwitch: a framework Switch with only the members the app calls. */
package com.google.android.material.materialswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch under Material's name; it toggles as the framework class does.
 */
public class MaterialSwitch extends Switch {

    public MaterialSwitch(Context context) {
        super(context);
    }

    public MaterialSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
