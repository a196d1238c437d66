/* Stand-in for Material Components' MaterialToolbar: an AppCompat Toolbar with only the members the app calls. */
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * A Toolbar under Material's name; it shows a title, navigation and menu as the framework class
 * does.
 */
public class MaterialToolbar extends Toolbar {

    public MaterialToolbar(Context context) {
        super(context);
    }

    public MaterialToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
