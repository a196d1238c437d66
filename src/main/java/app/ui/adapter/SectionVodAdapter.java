/*
 * Binds each entry of an untyped item list as a Vod card with name, remark and poster. A tap calls
 * the listener with that Vod. getPosition searches the same list for a selected Episode, and
 * refresh rebinds every card after the items or the result changed.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreza.app.R;
import com.solreza.app.bean.Episode;
import com.solreza.app.bean.Vod;

import java.util.List;

import app.discovery.ImageLoader;
import app.settings.ClickListener;
import recycler.BaseViewHolder;
import recycler.ItemAdapter;

/**
 * The card grid of one home section: poster, name and remark of each video; a tap goes to the
 * listener. The video screen's episode lists use the same class with {@link #result} and
 * {@link #activity} set.
 */
public final class SectionVodAdapter extends ItemAdapter {
    /**
     * An untyped list kept as given. onBindViewHolder casts each entry to Vod, while getPosition
     * looks for Episode entries.
     */
    public final List items;
    public final ClickListener listener;
    /** True for the hot section, whose cards carry their rank. */
    public final boolean hot;
    /** The video screen's current result, for the episode lists. */
    public Object result;
    /** The video screen that shows the episode lists. */
    public Object activity;

    public SectionVodAdapter(List items, ClickListener listener, boolean hot) {
        this.items = items;
        this.listener = listener;
        // hot is fixed for the adapter's life, so one adapter never switches between ranked and
        // plain names.
        this.hot = hot;
    }

    /** The position of the selected entry (the playing episode), or 0 when none is selected. */
    public int getPosition() {
        // Returns the first selected Episode and skips entries of other types. For example, [e0,
        // e1 selected, e2] gives 1.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof Episode && ((Episode) item).isSelected()) {
                return i;
            }
        }
        // 0 is also what a selected first entry returns, so the result alone cannot show that
        // nothing is selected.
        return 0;
    }

    /** Rebinds every card after the items or the result changed. */
    public void refresh() {
        // Rebinds rows 0 to the current count - 1.
        notifier.notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_section_vod, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Vod vod = (Vod) items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.name)).setText(hot ? (position + 1) + ". " + vod.getName() : vod.getName());
        ((TextView) view.findViewById(R.id.remark)).setText(vod.getRemarks());
        ImageLoader.load((ImageView) view.findViewById(R.id.image), vod.getName(), vod.getPic(), true);
        // The lambda captures this bind's Vod, so a recycled card reports the video it now shows.
        view.setOnClickListener(v -> listener.onItemClick(vod));
    }
}
