/*
 * Wraps a MultiCardBinding as a recycler view holder; rootView is cast to LinearLayoutCompat to
 * become the item view.
 */
package app.ui.adapter;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.ui.binding.MultiCardBinding;
import recycler.BaseViewHolder;

public final class HistoryHolder extends BaseViewHolder {
    public final MultiCardBinding binding;

    public HistoryHolder(MultiCardBinding binding) {
        super((LinearLayoutCompat) binding.rootView);
        this.binding = binding;
    }
}
