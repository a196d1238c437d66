/* Stand-in for Material Components' AppBarLayout: a framework LinearLayout with only the members the app calls. */
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bar at the top of a screen: it stacks its children (a toolbar, tabs) vertically.
 */
public class AppBarLayout extends LinearLayout {

    /**
     * Unlike Material's AppBarLayout, this stub has no CoordinatorLayout behaviour, so the bar
     * never scrolls or lifts with the content.
     */
    public AppBarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The window insets last applied, or null when the bar does not fit system windows. */
    public l0.z1_2 m;

    /** The foreground drawn over the status bar area, or null. */
    public android.graphics.drawable.Drawable D;

    /** The top system window inset the bar pads for. */
    public int getTopInset() {
        return m == null ? 0 : m.toWindowInsets().getSystemWindowInsetTop();
    }
}
