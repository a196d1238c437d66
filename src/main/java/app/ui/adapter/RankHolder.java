/*
 * View holder whose item view is the binding's root, cast to FrameLayout, with the binding kept
 * for binding the rank card.
 */
package app.ui.adapter;

import android.widget.FrameLayout;

import app.mpv.PropertySynchronizer;
import recycler.BaseViewHolder;

/**
 * Holds a rank card of LaneAdapter; the binding's root is the card's FrameLayout.
 */
public final class RankHolder extends BaseViewHolder {
    public final PropertySynchronizer binding;

    public RankHolder(PropertySynchronizer binding) {
        super((FrameLayout) binding.root);
        this.binding = binding;
    }
}
