/* Stand-in for AndroidX AppCompat's Toolbar: a framework Toolbar with only the members the app calls. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A Toolbar under AppCompat's name; it shows a title, navigation and menu as the framework class
 * does.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
