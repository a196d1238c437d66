/*
 * View holder whose item view is the root of a PlayerComponents binding, kept so the header's
 * views can be reached when binding.
 */
package app.ui.adapter;

import android.view.View;

import app.holder.PlayerComponents;
import recycler.BaseViewHolder;

/** The header row of the home list: the hero banner, its dots and the rank/guess/week shortcuts. */
public final class HomeHeaderHolder extends BaseViewHolder {
    public final PlayerComponents binding;

    public HomeHeaderHolder(PlayerComponents binding) {
        // The binding's root is cast to View for the base holder.
        super((View) binding.root);
        this.binding = binding;
    }
}
