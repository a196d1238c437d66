/*
 * Wraps a ButtonRowBinding as a recycler view holder whose item view is the binding's root, the
 * same as SiteHolder.
 */
package app.ui.adapter;

import app.ui.binding.ButtonRowBinding;
import recycler.BaseViewHolder;

public final class SiteListHolder extends BaseViewHolder {
    public final ButtonRowBinding binding;

    public SiteListHolder(ButtonRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
