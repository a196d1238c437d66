/* Stand-in for AndroidX AppCompat's AppCompatImageView: a framework ImageView with only the members the app calls. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView under AppCompat's name; it shows images as the framework class does.
 */
public class AppCompatImageView extends ImageView {

    public AppCompatImageView(Context context) {
        super(context);
    }

    public AppCompatImageView(Context context, AttributeSet attrs) {
        // AppCompat's srcCompat and tint attributes in attrs are ignored here.
        super(context, attrs);
    }
}
