/*
 * A minimal view binding that wraps an existing RelativeLayout and returns it as the root; it
 * holds no child views.
 */
package app.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The views of a layout whose root is a RelativeLayout.
 */
public final class RelativeBinding implements ViewBinding {
    public final RelativeLayout root;

    public RelativeBinding(RelativeLayout root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
