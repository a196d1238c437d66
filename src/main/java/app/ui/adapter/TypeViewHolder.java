/*
 * Wraps an EpisodeRangeBinding as a recycler row whose item view is the binding's root, and keeps
 * the binding for the adapter.
 */
package app.ui.adapter;

import app.episode.EpisodeRangeBinding;
import recycler.BaseViewHolder;

/** A category (type) row; the adapter binds its label and marker and sets its click listener. */
public final class TypeViewHolder extends BaseViewHolder {

    public final EpisodeRangeBinding binding;

    public TypeViewHolder(EpisodeRangeBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
