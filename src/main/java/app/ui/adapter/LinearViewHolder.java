/*
 * Holder that keeps a TextPairRowBinding and uses its root as the item view.
 */
package app.ui.adapter;

import recycler.BaseViewHolder;
import app.ui.binding.TextPairRowBinding;

public final class LinearViewHolder extends BaseViewHolder {
    public final TextPairRowBinding binding;

    public LinearViewHolder(TextPairRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
