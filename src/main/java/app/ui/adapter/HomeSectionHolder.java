/*
 * View holder whose item view is the binding's root, kept so the section's views can be reached
 * when binding.
 */
package app.ui.adapter;

import app.section.HomeSectionBinding;
import recycler.BaseViewHolder;

/** A section row of the home list. */
public final class HomeSectionHolder extends BaseViewHolder {
    public final HomeSectionBinding binding;

    public HomeSectionHolder(HomeSectionBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
