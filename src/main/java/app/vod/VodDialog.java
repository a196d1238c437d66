/*
 * Adapter that builds each row in code as a padded TextView and binds it to the Vod at that
 * position. Every bind sets a new click listener, which replaces the one left from the row's
 * previous item. The listener is given this adapter, the video and kind 25.
 */
package app.vod;

import android.view.ViewGroup;
import android.widget.TextView;

import com.solreza.app.bean.Vod;

import app.ui.actions.ActionClickListener;
import app.ui.adapter.BaseItemAdapter;
import recycler.BaseViewHolder;

/**
 * The hits of a search dialog, one row per video (its name and site); a tap hands the video to
 * ActionClickListener kind 25, which opens it and closes {@link #owner}.
 */
public final class VodDialog extends BaseItemAdapter {
    /** The dialog that lists these hits. */
    public final Object owner;

    public VodDialog(Object owner) {
        this.owner = owner;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 12 dp converted to pixels: at density 2.0 the padding is 24 px on every side.
        int pad = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return new BaseViewHolder(row);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Items are cast to Vod, so the adapter must hold only Vod objects.
        Vod vod = (Vod) getItem(position);
        TextView row = (TextView) holder.itemView;
        row.setText(vod.getName() + " · " + vod.getSiteName());
        row.setOnClickListener(new ActionClickListener(this, vod, 25));
    }
}
