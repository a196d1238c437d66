/*
 * Feeds the home page's hero banner. setItems replaces the kept Vod list and asks for a rebind,
 * and each bound page shows its name and poster and opens its Vod through the listener. The static
 * setDotActive styles the page indicator dots, separately from the pages.
 */
package app.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solreza.app.R;
import com.solreza.app.bean.Vod;

import java.util.ArrayList;
import java.util.List;

import app.discovery.DisplayUtils;
import app.discovery.ImageLoader;
import app.settings.ClickListener;
import recycler.BaseViewHolder;
import recycler.ItemAdapter;

/** The hero banner of the home page: one full-width page per featured video; a tap opens it. */
public final class HeroAdapter extends ItemAdapter {
    public final ClickListener listener;
    /**
     * The adapter's own list; setItems copies into it, so later changes to the caller's list do
     * not reach it.
     */
    public final ArrayList<Vod> items = new ArrayList<>();

    public HeroAdapter(ClickListener listener) {
        this.listener = listener;
    }

    /** Shows {@code vods} as the banner's pages. */
    public void setItems(List<Vod> vods) {
        items.clear();
        items.addAll(vods);
        // Rebinds rows 0 to the new size - 1.
        notifier.notifyItemRangeChanged(0, items.size());
    }

    /** Draws a page dot: the active one wide and opaque, the others small and faded. */
    public static void setDotActive(View dot, boolean active) {
        GradientDrawable shape = new GradientDrawable();
        // A 3dp radius is half of the 6dp height. This makes an inactive 6x6dp dot a circle and
        // the active 14x6dp dot a pill.
        shape.setCornerRadius(DisplayUtils.dpToPx(3));
        // ARGB colours: opaque white for the active dot, and white at alpha 0x80 (128 of 255) for
        // the others.
        shape.setColor(active ? 0xFFFFFFFF : 0x80FFFFFF);
        dot.setBackground(shape);
        // With 3dp margins on each side, an active dot takes 20dp of row width and an inactive one
        // 12dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(active ? 14 : 6), DisplayUtils.dpToPx(6));
        params.setMargins(DisplayUtils.dpToPx(3), 0, DisplayUtils.dpToPx(3), 0);
        dot.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, then given new params: the banner's pixel width once it has
        // been measured, or MATCH_PARENT while getWidth() is still 0.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hero, parent, false);
        // Each page fills the banner's width, so the banner shows one page at a time.
        view.setLayoutParams(new ViewGroup.LayoutParams(parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Vod vod = items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.name)).setText(vod.getName());
        ImageLoader.load((ImageView) view.findViewById(R.id.image), vod.getName(), vod.getPic(), true);
        // The lambda captures this bind's Vod, so a recycled page opens the video it now shows.
        view.setOnClickListener(v -> listener.onItemClick(vod));
    }
}
