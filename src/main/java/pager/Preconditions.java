/*
 * An adapter whose pages are themselves RecyclerViews. The page count and the layout depend on
 * activity.mode, which is read each time and not stored. Each bind builds a new LaneAdapter, fills
 * it from getItems(position) and attaches it to that page's list.
 */
package pager;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solreza.app.ui.activity.LanercActivity;

import java.util.function.Consumer;

import app.ui.adapter.LaneAdapter;
import app.vod.VodItem;
import com.solreza.app.ui.activity.SearchActivity;
import recycler.BaseViewHolder;
import recycler.ItemAdapter;

/**
 * The pages of the Lanerc screen (kind 1): three rank lists in rank mode (0), or seven days of
 * the week schedule in week mode (1). Each page is a list of cards for the items that
 * LanercActivity.getItems gives for it; tapping a card searches for its title.
 */
public final class Preconditions extends ItemAdapter {

    public final LanercActivity activity;
    public final int kind;

    public Preconditions(LanercActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        // Mode 0 has three rank pages; any other mode is treated as the seven-day week.
        return activity.mode == 0 ? 3 : 7;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Rank lists are a single column, and week pages are a three-column grid. The layout
        // manager is set when the holder is made, so a recycled holder keeps the layout of the
        // mode it was made in.
        list.setLayoutManager(activity.mode == 0
                ? new LinearLayoutManager(parent.getContext())
                : new GridLayoutManager(parent.getContext(), 3));
        return new BaseViewHolder(list);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The click handler casts each item to VodItem, so getItems must give only VodItems.
        Consumer<Object> openItem = item -> SearchActivity.startDirectSearch(activity, ((VodItem) item).name);
        // The second argument depends on the mode: 2 in rank mode, 1 in week mode.
        LaneAdapter lane = new LaneAdapter(openItem, activity.mode == 0 ? 2 : 1);
        lane.items.addAll(activity.getItems(position));
        ((RecyclerView) holder.itemView).setAdapter(lane);
    }

    /** The page data changed: every page binds again. */
    public void notifyDataSetChanged() {
        // The range covers getItemCount() at the time of the call: 3 pages in rank mode, 7 in week
        // mode.
        notifier.notifyItemRangeChanged(0, getItemCount());
    }
}
