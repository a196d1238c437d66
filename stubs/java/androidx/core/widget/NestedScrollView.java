/* Stand-in for AndroidX core's NestedScrollView: a framework ScrollView with only the members the app calls. */
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A vertically scrolling container under AndroidX's name; it scrolls its child as the framework
 * ScrollView does.
 */
public class NestedScrollView extends ScrollView {

    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        // AndroidX turns nested scrolling on by default; this ScrollView leaves it off.
        super(context, attrs);
    }
}
