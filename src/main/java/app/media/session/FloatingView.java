/*
 * A plain FrameLayout whose two public fields are assigned from outside; the constructor adds no
 * children and sets nothing else.
 */
package app.media.session;

import android.content.Context;
import android.widget.FrameLayout;

import app.holder.WrapperHolder;

/** A view shown floating over the app; once shown it keeps the wrapper that shows it. */
public class FloatingView extends FrameLayout {
    /** The wrapper that shows this view, or null while it isn't shown. */
    public WrapperHolder j;
    /** A pending task that hides the view; it is dropped when the view is shown. */
    public Runnable k;

    public FloatingView(Context context) {
        super(context);
    }
}
