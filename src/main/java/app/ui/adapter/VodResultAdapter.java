/*
 * Turns Vod items into grid cards. createVodHolder inflates a card, and bindVod fills its name,
 * remark and poster and wires its tap. Both are final, so VodAdapter2 reuses them for its result
 * mode. Every item is cast to Vod, so the list must hold only Vod items.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreza.app.R;
import com.solreza.app.bean.Vod;

import app.discovery.ImageLoader;
import app.ui.actions.ActionClickListener;
import recycler.BaseViewHolder;

/**
 * A grid of search results: poster, name and remark of each video. A tap opens the video, or,
 * when the fragment was opened to pick one ("select"), hands it back.
 */
public class VodResultAdapter extends BaseItemAdapter {

    /** Makes a card of the result grid. */
    protected final BaseViewHolder createVodHolder(ViewGroup parent) {
        // Inflated without attaching, since the RecyclerView adds the card itself.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_section_vod, parent, false));
    }

    /** Shows {@code vod} in {@code holder}'s card. */
    protected final void bindVod(BaseViewHolder holder, Vod vod) {
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.name)).setText(vod.getName());
        ((TextView) view.findViewById(R.id.remark)).setText(vod.getRemarks());
        ImageLoader.load((ImageView) view.findViewById(R.id.image), vod.getName(), vod.getPic(), true);
        // A new listener is set on every bind, so a recycled card opens the video it now shows,
        // not the one it showed before.
        view.setOnClickListener(new ActionClickListener(this, vod, 21));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVodHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindVod(holder, (Vod) getItem(position));
    }
}
