/*
 * Binds a Vod to a grid card and releases its poster again. bindVod fills the name and remark
 * through setText, starts the poster load through ImageLoader and sets the tap handler. recycle
 * clears that same image view when the row is reused. setText skips ids the layout lacks, so card
 * layouts with and without a remark view can share this code.
 */
package app.lifecycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreza.app.R;
import com.solreza.app.bean.Vod;

import app.discovery.ImageLoader;
import app.settings.ClickListener;
import recycler.BaseViewHolder;

/**
 * A video card of the vod grid: shows the poster, the name and (where the layout has one) the
 * remark, and hands a tap on the card to the listener.
 */
public abstract class VodViewHolder extends BaseViewHolder {

    /** Told when the card is tapped. */
    public final ClickListener listener;

    protected VodViewHolder(View itemView, ClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    /** Shows the video on the card and makes a tap open it. */
    public void bindVod(Vod vod) {
        setText(R.id.name, vod.getName());
        setText(R.id.remark, vod.getRemarks());
        ImageLoader.load((ImageView) itemView.findViewById(R.id.image), vod.getName(), vod.getPic(), true);
        // The handler captures this vod, so each bind replaces the handler left by the previous
        // item shown in a reused row.
        itemView.setOnClickListener(v -> listener.onItemClick(vod));
    }

    /** Drops the poster when the card leaves the screen, so a late load can't land on it. */
    public void recycle() {
        ImageLoader.clear((ImageView) itemView.findViewById(R.id.image));
    }

    /** Sets the text of the view with that id, if the layout has one; empty text hides it. */
    protected final void setText(int id, String text) {
        TextView view = itemView.findViewById(id);
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
