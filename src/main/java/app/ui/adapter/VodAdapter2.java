/*
 * Serves two lists from one adapter class. The mode fixed at construction chooses between them,
 * not the view type. In mode 1 every row is a result card, made and filled by the VodResultAdapter
 * helpers. In mode 0 every row is a plain text tab with a site name, selected when its Collect
 * item is.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solreza.app.R;
import com.solreza.app.bean.Collect;
import com.solreza.app.bean.Vod;

import app.settings.CollectFragment;
import recycler.BaseViewHolder;

/**
 * The two lists of {@link CollectFragment}: mode 0 the site tabs ("all" first), one per site with
 * results, where a tap shows that site's results; mode 1 the result grid.
 */
public final class VodAdapter2 extends VodResultAdapter {
    public final CollectFragment fragment;
    /** 0 for the site tabs, 1 for the result grid. */
    public final int mode;

    public VodAdapter2(CollectFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
        // The base adapter's own fragment field gets the same fragment, so base code that reads it
        // sees this screen.
        super.fragment = fragment;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is never consulted, so this mode test and the one in onBindViewHolder must
        // agree, or a bind would cast the wrong view.
        if (mode == 1) {
            return createVodHolder(parent);
        }
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_word, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (mode == 1) {
            bindVod(holder, (Vod) getItem(position));
            return;
        }
        Collect collect = (Collect) getItem(position);
        // The root of adapter_word is the TextView itself, so this cast holds only while that
        // layout keeps a TextView at its root.
        TextView text = (TextView) holder.itemView;
        text.setText(collect.getSite().getName());
        text.setSelected(collect.isSelected());
        text.setOnClickListener(new ActionClickListener(this, position, collect, 2));
    }
}
