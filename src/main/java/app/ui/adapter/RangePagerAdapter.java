/*
 * View holder whose item view is the binding's root, cast to MaterialCardView, with the binding
 * kept for binding the card.
 */
package app.ui.adapter;

import com.google.android.material.card.MaterialCardView;

import app.ui.binding.MultiCardBinding;
import recycler.BaseViewHolder;

/**
 * Holds a guess card of LaneAdapter (a viewType 1 MultiCardBinding with a MaterialCardView root).
 */
public final class RangePagerAdapter extends BaseViewHolder {
    public final MultiCardBinding binding;

    public RangePagerAdapter(MultiCardBinding binding) {
        // Casting the root fails fast if the binding's root is some other view type.
        super((MaterialCardView) binding.rootView);
        this.binding = binding;
    }
}
