/*
 * Shows one Filter's values as centred text chips. The key and the value list are read from the
 * filter at construction. Each bind sets the text, selected state and weight from its Value, and
 * each click goes to an ActionClickListener of kind 23 holding this adapter and the value.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solreza.app.bean.Filter;
import com.solreza.app.bean.Value;

import java.util.List;

import app.discovery.DisplayUtils;
import app.settings.FilterHost;
import app.ui.actions.ActionClickListener;
import recycler.BaseViewHolder;
import recycler.ItemAdapter;

/**
 * The values of one filter in a row of the filter panel; tapping one selects it and hands it on
 * to the type page on screen.
 */
public final class FilterAdapter extends ItemAdapter {

    /** The home page whose current type the filter belongs to. */
    public final FilterHost owner;
    /** The filter's key. */
    public final String label;
    public final List<Value> items;

    public FilterAdapter(FilterHost owner, Filter filter) {
        this.owner = owner;
        this.label = filter.getKey();
        this.items = filter.getValue();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chips are built in code, not inflated: a centred TextView with 12dp horizontal and 6dp
        // vertical padding.
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(6), DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(6));
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Value value = items.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(value.getN());
        // Selection shows twice, in the view's selected state and in bold type, and both are reset
        // on every bind.
        view.setSelected(value.isSelected());
        view.setTypeface(null, value.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        // A new listener is made on each bind, so a recycled chip always points at its current
        // value.
        view.setOnClickListener(new ActionClickListener(this, value, 23));
    }

    /** Rebinds the first count values, after the selection changed. */
    public void refreshItems(int count) {
        // Passes count straight to the inherited notifyRangeChanged.
        notifyRangeChanged(count);
    }
}
