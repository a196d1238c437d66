/*
 * Wraps a SocialHeaderBinding as a recycler view holder; root is cast to RelativeLayout to become
 * the item view.
 */
package app.ui.adapter;

import android.widget.RelativeLayout;

import app.databinding.SocialHeaderBinding;
import recycler.BaseViewHolder;

public final class RelativeHolder extends BaseViewHolder {
    public final SocialHeaderBinding binding;

    public RelativeHolder(SocialHeaderBinding binding) {
        super((RelativeLayout) binding.root);
        this.binding = binding;
    }
}
