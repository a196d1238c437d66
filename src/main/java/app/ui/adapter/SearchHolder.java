/*
 * Wraps a DualTextPairBinding as a recycler view holder whose item view is the binding's
 * primaryText.
 */
package app.ui.adapter;

import app.ui.binding.DualTextPairBinding;
import recycler.BaseViewHolder;

public final class SearchHolder extends BaseViewHolder {
    public final DualTextPairBinding binding;

    public SearchHolder(DualTextPairBinding binding) {
        super(binding.primaryText);
        this.binding = binding;
    }
}
