/* Stand-in for AppCompat's ActionMenuView: only the members the app calls. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The row of action items of a toolbar. It keeps the menu callback and the item-click listener
 * that its menu's selections go to.
 */
public class ActionMenuView extends LinearLayoutCompat {

    /** The callback of the menu builder, told of mode changes. */
    public l.l_2 B;

    /** Where item clicks go. */
    public m.m_2 G;

    public ActionMenuView(Context context) {
        super(context);
    }

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
