/*
 * Holds the item view for a list row and adds nothing to BaseViewHolder's behaviour.
 */
package app.settings;

import android.view.View;

import recycler.BaseViewHolder;

public final class FolderViewHolder extends BaseViewHolder {
    public FolderViewHolder(View view) {
        super(view);
    }
}
