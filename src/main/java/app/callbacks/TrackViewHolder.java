/*
 * Row holder that looks up its label and check views once, when the row is created, so binding a
 * recycled row needs no further lookup.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;

import com.solreza.app.R;

import recycler.BaseViewHolder;

/**
 * One row of the player's speed and track lists (exo_styled_sub_settings_list_item): a label and
 * a check that shows which row is selected.
 */
public final class TrackViewHolder extends BaseViewHolder {
    public final TextView label;
    /** Visible on the selected row; hidden rows keep its space so labels stay aligned. */
    public final View check;

    public TrackViewHolder(View itemView) {
        super(itemView);
        this.label = itemView.findViewById(R.id.exo_text);
        this.check = itemView.findViewById(R.id.exo_check);
    }
}
