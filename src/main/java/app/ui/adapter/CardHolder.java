/*
 * Wraps a CardBinding as a recycler view holder; the binding's root must be a MaterialCardView,
 * since it is cast before becoming the item view.
 */
package app.ui.adapter;

import com.google.android.material.card.MaterialCardView;

import card.CardBinding;
import recycler.BaseViewHolder;

public final class CardHolder extends BaseViewHolder {
    public final CardBinding binding;

    public CardHolder(CardBinding binding) {
        super((MaterialCardView) binding.root);
        this.binding = binding;
    }
}
