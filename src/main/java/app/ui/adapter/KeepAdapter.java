/*
 * Feeds the favourites grid of a KeepActivity on top of BaseItemAdapter's differ. Card size comes
 * from width and height, read when each holder is created. The delete mark follows selectionMode
 * at bind time, so after a mode change refreshSelection has to rebind the cards. Every card's tap
 * goes to an ActionClickListener of kind 16.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreza.app.R;
import com.solreza.app.bean.Keep;
import com.solreza.app.ui.activity.KeepActivity;

import app.discovery.ImageLoader;
import app.ui.actions.ActionClickListener;
import recycler.BaseViewHolder;

/**
 * The favourites grid of {@link KeepActivity}: one card per kept video. A tap opens the video; in
 * selection mode each card shows a delete mark and a tap removes the item.
 */
public final class KeepAdapter extends BaseItemAdapter {
    public final KeepActivity activity;
    /** Card width and height in pixels, set before the items are loaded. */
    public int width;
    public int height;
    /** True while a tap deletes instead of opening. */
    public boolean selectionMode;

    public KeepAdapter(KeepActivity activity) {
        this.activity = activity;
    }

    /** The number of kept items, which selection mode can act on. */
    public int selectedCount() {
        // Returns every shown item, not a count of marked ones.
        return getItemCount();
    }

    /** Redraws the first {@code count} cards after selection mode changed. */
    public void refreshSelection(int count) {
        // Rebinds cards 0 to count - 1 so that each one rereads selectionMode.
        notifyDataChanged(count);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_keep, parent, false);
        // Sizes are applied only when a holder is created. Changing width or height later affects
        // only new holders, not recycled ones.
        view.findViewById(R.id.image).getLayoutParams().height = height;
        // The width is fixed while the height wraps, so the name and site lines sit below an image
        // of fixed height.
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Keep keep = (Keep) getItem(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.name)).setText(keep.getVodName());
        ((TextView) view.findViewById(R.id.site)).setText(keep.getSiteName());
        // The mark is set only here, so it changes on screen only after the card is rebound.
        view.findViewById(R.id.delete).setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        ImageLoader.load((ImageView) view.findViewById(R.id.image), keep.getVodName(), keep.getVodPic(), true);
        // Both modes set the same listener; it receives the adapter and the item, but not the
        // mode.
        view.setOnClickListener(new ActionClickListener(this, keep, 16));
    }
}
