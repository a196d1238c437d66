/* Stand-in for Material Components' TabLayout: a framework HorizontalScrollView with only the members the app calls. */
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal strip of tabs that scrolls when the tabs are wider than the strip.
 */
public class TabLayout extends HorizontalScrollView {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
