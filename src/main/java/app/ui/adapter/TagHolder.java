package app.ui.adapter;

import app.ui.binding.RecyclerPairBinding;
import recycler.BaseViewHolder;

/**
 * Holds a recycler-pair binding; the primary list is the item view.
 */
public final class TagHolder extends BaseViewHolder {
    public final RecyclerPairBinding binding;

    public TagHolder(RecyclerPairBinding binding) {
        super(binding.primaryList);
        this.binding = binding;
    }
}
