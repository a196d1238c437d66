/*
 * Wraps a TextPairRowBinding as a recycler view holder whose item view is the binding's root,
 * keeping the binding for later binds.
 */
package app.ui.adapter;

import app.ui.binding.TextPairRowBinding;
import recycler.BaseViewHolder;

public final class CategoryHolder extends BaseViewHolder {
    public final TextPairRowBinding binding;

    public CategoryHolder(TextPairRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
