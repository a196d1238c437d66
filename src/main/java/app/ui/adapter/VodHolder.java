/*
 * Wraps a VodQuickBinding as a recycler view holder whose item view is the binding's root.
 */
package app.ui.adapter;

import app.ui.binding.VodQuickBinding;
import recycler.BaseViewHolder;

public final class VodHolder extends BaseViewHolder {
    public final VodQuickBinding binding;

    public VodHolder(VodQuickBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
