/*
 * Wraps a TextRowBinding as a recycler view holder whose item view is the binding's root.
 */
package app.ui.adapter;

import app.ui.binding.TextRowBinding;
import recycler.BaseViewHolder;

public final class MenuHolder extends BaseViewHolder {
    public final TextRowBinding binding;

    public MenuHolder(TextRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
