/*
 * Keeps a PropertySynchronizer binding for a LaneAdapter row whose item view is that binding's
 * root.
 */
package app.ui.adapter;

import android.widget.LinearLayout;

import app.mpv.PropertySynchronizer;
import recycler.BaseViewHolder;

/**
 * Holds a week card of LaneAdapter; the binding's root is the card's LinearLayout.
 */
public final class WeekHolder extends BaseViewHolder {
    public final PropertySynchronizer binding;

    public WeekHolder(PropertySynchronizer binding) {
        // The cast throws ClassCastException if the root is not a LinearLayout.
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
