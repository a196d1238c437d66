/*
 * A ViewHolder whose item view is the binding's root; it keeps the binding so bind code can reach
 * the row's child views.
 */
package app.ui.adapter;

import recycler.BaseViewHolder;
import app.ui.binding.ItemRowBinding;

public final class BindingHolder extends BaseViewHolder {
    public final ItemRowBinding binding;

    public BindingHolder(ItemRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
