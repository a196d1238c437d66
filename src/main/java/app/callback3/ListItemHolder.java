/*
 * A view holder on a RecyclerView that keeps a LaneAdapter reference next to the base holder's
 * state.
 */
package app.callback3;

import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseViewHolder;
import app.ui.adapter.LaneAdapter;

public final class ListItemHolder extends BaseViewHolder {
    public final LaneAdapter adapter;

    public ListItemHolder(RecyclerView recyclerView, LaneAdapter laneAdapter) {
        super(recyclerView);
        this.adapter = laneAdapter;
    }
}
