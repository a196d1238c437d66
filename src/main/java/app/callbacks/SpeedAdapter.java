/*
 * Lists playback speed labels as rows and marks the row at selectedIndex as selected with a
 * visible check. Each row gets a kind-0 ItemClickListener, which applies the speed in values at
 * the same index. labels and values are parallel arrays, so values must be at least as long as
 * labels, because the row count comes from labels.
 */
package app.callbacks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solreza.app.R;

import recycler.BaseViewHolder;
import recycler.ItemAdapter;

public final class SpeedAdapter extends ItemAdapter {
    public int selectedIndex;
    public final PlayerFragment owner;
    public final String[] labels;
    public final float[] values;

    public SpeedAdapter(PlayerFragment playerFragment, String[] strArr, float[] fArr) {
        this.owner = playerFragment;
        this.labels = strArr;
        this.values = fArr;
    }

    @Override
    public final int getItemCount() {
        return this.labels.length;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        TrackViewHolder trackViewHolder = (TrackViewHolder) baseViewHolder;
        View check = trackViewHolder.check;
        View view = trackViewHolder.itemView;
        String[] strArr = this.labels;
        if (i < strArr.length) {
            trackViewHolder.label.setText(strArr[i]);
        }
        // Unselected rows hide the check with INVISIBLE (4) rather than GONE, so the check keeps
        // its layout space and labels stay aligned.
        if (i == this.selectedIndex) {
            view.setSelected(true);
            check.setVisibility(0);
        } else {
            view.setSelected(false);
            check.setVisibility(4);
        }
        // A new listener is made on each bind so it captures this row's current position.
        view.setOnClickListener(new ItemClickListener(this, i, 0));
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TrackViewHolder(LayoutInflater.from(this.owner.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false));
    }
}
