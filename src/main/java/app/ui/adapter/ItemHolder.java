/*
 * Wraps a DualTextBinding as a recycler view holder whose item view is the binding's primaryText.
 */
package app.ui.adapter;

import app.ui.binding.DualTextBinding;
import recycler.BaseViewHolder;

public final class ItemHolder extends BaseViewHolder {
    public final DualTextBinding binding;

    public ItemHolder(DualTextBinding binding) {
        super(binding.primaryText);
        this.binding = binding;
    }
}
