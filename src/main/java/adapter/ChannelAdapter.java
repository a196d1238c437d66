/*
 * Backs one list of the live screen from an untyped item list whose element type depends on mode:
 * groups, channels or programme entries. Each row is a single text view. Binding picks the row's
 * text and a click listener kind for the mode, and marks the row whose position equals selected.
 * setSelected also copies the choice into the Channel items before redrawing every row.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solreza.app.R;
import com.solreza.app.bean.Channel;
import com.solreza.app.bean.EpgData;
import com.solreza.app.bean.Group;
import com.solreza.app.ui.activity.LiveActivity;

import java.util.ArrayList;

import app.ui.actions.ActionClickListener;
import app.ui.adapter.LiveChannelAdapter;
import recycler.BaseViewHolder;

/**
 * One list of the live screen: mode 0 the channel groups, 1 the channels of the selected group,
 * 2 the programmes of a channel. One entry is marked selected; a tap goes to the live screen.
 */
public final class ChannelAdapter extends LiveChannelAdapter {
    /** 0 groups, 1 channels, 2 programmes. */
    public final int mode;
    /**
     * A raw list whose entries must match mode; otherwise the casts in onBindViewHolder throw
     * ClassCastException.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Starts at -1, so no row is marked until setSelected runs.
     */
    private int selected = -1;

    public ChannelAdapter(LiveActivity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    public int getSelectedPosition() {
        return selected;
    }

    /**
     * Marks the entry at {@code position} (-1 for none) and redraws the list; in the channel list
     * the channel there becomes the selected one, whose next tap opens its guide.
     */
    public void setSelected(int position) {
        selected = position;
        // Every Channel item has its flag rewritten, so at most one stays selected, and none when
        // position is -1. Items that are not Channel objects are skipped.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Channel) ((Channel) items.get(i)).setSelected(i == position);
        }
        notifyChanged();
    }

    /** Redraws the list after its items changed. */
    public void notifyChanged() {
        // Redraws every row, not just the old and new selection, because the previous selected
        // position is not kept.
        notifier.notifyItemRangeChanged(0, items.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_word, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        Object item = items.get(position);
        // The row's selected state comes only from the position, so recycled views never keep an
        // old mark.
        text.setSelected(position == selected);
        switch (mode) {
            case 0:
                text.setText(((Group) item).getName());
                // The last argument picks the click handling for the mode; the clicked item and
                // this adapter go along with it.
                text.setOnClickListener(new ActionClickListener(this, item, 12));
                break;
            case 1:
                text.setText(((Channel) item).getShow());
                text.setOnClickListener(new ActionClickListener(this, item, 7));
                break;
            // Any mode other than 0 or 1 is treated as the programme list and cast to EpgData.
            default:
                text.setText(((EpgData) item).getTitle());
                text.setOnClickListener(new ActionClickListener(this, item, 9));
                break;
        }
    }
}
