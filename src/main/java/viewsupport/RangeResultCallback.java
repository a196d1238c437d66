/*
 * Requests an insets pass right away or defers it to the next attach, whichever applies.
 */
package viewsupport;

import android.view.View;

/**
 * Asks for a new window insets dispatch to a view.
 */
public final class RangeResultCallback {

    private RangeResultCallback() {
    }

    /** Requests insets now if the view is attached, else as soon as it is. */
    public static void apply(View view) {
        if (view.isAttachedToWindow()) {
            view.requestApplyInsets();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removed before requesting, so the listener fires at most once, and a later
                // detach and reattach requests nothing more.
                v.removeOnAttachStateChangeListener(this);
                v.requestApplyInsets();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
