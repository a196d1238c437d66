/* Stand-in for AndroidX Fragment's FragmentContainerView: only what the app uses. */
package androidx.fragment.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view group that a fragment manager puts fragment views into.
 */
public class FragmentContainerView extends FrameLayout {
    public FragmentContainerView(Context context) {
        // Only FrameLayout's behaviour is here, so any child view is accepted, unlike AndroidX,
        // which rejects views that belong to no fragment.
        super(context);
    }

    public FragmentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
