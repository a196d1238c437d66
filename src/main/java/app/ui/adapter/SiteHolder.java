/*
 * Wraps a ButtonRowBinding as a recycler view holder whose item view is the binding's root.
 */
package app.ui.adapter;

import app.ui.binding.ButtonRowBinding;
import recycler.BaseViewHolder;

public final class SiteHolder extends BaseViewHolder {
    public final ButtonRowBinding binding;

    public SiteHolder(ButtonRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
