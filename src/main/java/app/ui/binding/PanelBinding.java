/*
 * Wraps the root view of the nested panel as a ViewBinding, so code that takes a binding can use
 * it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The views of a panel nested in the detail screen (its actions panel); callers use only its root.
 */
public final class PanelBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final View root;

    public PanelBinding(@NonNull View root) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
