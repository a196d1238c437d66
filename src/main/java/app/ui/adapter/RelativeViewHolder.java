/*
 * Holder that keeps a RelativeBinding and uses its root as the item view. The root is cast to
 * RelativeLayout, so any other root type throws ClassCastException.
 */
package app.ui.adapter;

import android.widget.RelativeLayout;

import recycler.BaseViewHolder;
import app.view.RelativeBinding;

public final class RelativeViewHolder extends BaseViewHolder {
    public final RelativeBinding binding;

    public RelativeViewHolder(RelativeBinding binding) {
        super((RelativeLayout) binding.root);
        this.binding = binding;
    }
}
