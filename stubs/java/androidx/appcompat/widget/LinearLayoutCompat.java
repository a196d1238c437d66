/* Stand-in for AndroidX AppCompat's LinearLayoutCompat: a framework LinearLayout with only the members the app calls. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout under AppCompat's name; it lays out its children as the framework class does.
 */
public class LinearLayoutCompat extends LinearLayout {

    public LinearLayoutCompat(Context context) {
        super(context);
    }

    public LinearLayoutCompat(Context context, AttributeSet attrs) {
        // AppCompat's divider and showDividers attributes are ignored here.
        super(context, attrs);
    }
}
