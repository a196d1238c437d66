/*
 * Wraps an EpisodeRangeBinding as a recycler view holder; root is cast to LinearLayoutCompat to
 * become the item view.
 */
package app.ui.adapter;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.episode.EpisodeRangeBinding;
import recycler.BaseViewHolder;

public final class ListItemHolder extends BaseViewHolder {
    public final EpisodeRangeBinding binding;

    public ListItemHolder(EpisodeRangeBinding binding) {
        super((LinearLayoutCompat) binding.root);
        this.binding = binding;
    }
}
