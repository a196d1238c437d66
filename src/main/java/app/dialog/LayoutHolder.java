/*
 * View holder that keeps an ItemRowBinding and passes its root, cast to LinearLayoutCompat, to the
 * base holder.
 */
package app.dialog;

import androidx.appcompat.widget.LinearLayoutCompat;

import recycler.BaseViewHolder;
import app.ui.binding.ItemRowBinding;

public final class LayoutHolder extends BaseViewHolder {

    public final ItemRowBinding binding;

    public LayoutHolder(ItemRowBinding rowBinding) {
        super((LinearLayoutCompat) rowBinding.root);
        this.binding = rowBinding;
    }
}
