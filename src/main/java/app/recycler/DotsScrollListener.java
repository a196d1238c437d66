/*
 * Highlights the dot for the banner page that is at rest. The page number comes from the
 * horizontal scroll offset divided by the list's width.
 */
package app.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.PlayerComponents;
import app.ui.adapter.HeroAdapter;

/** Kind 1: marks the dot of the hero banner page that shows, once the banner comes to rest. */
public final class DotsScrollListener extends RecyclerView.OnScrollListener {
    /** The home header views: the banner and its row of dots. */
    public final PlayerComponents binding;
    public final int kind;

    public DotsScrollListener(PlayerComponents binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int width = recyclerView.getWidth();
        // 0 is RecyclerView's idle state, so the dots change only once scrolling stops. A width of
        // 0 means the list isn't laid out, and no page can be derived from it.
        if (newState != 0 || width == 0) {
            return;
        }
        // Rounding picks the nearest page: a width of 1080 and an offset of 1700 give 1.57, so
        // page 2.
        int page = Math.round(recyclerView.computeHorizontalScrollOffset() / (float) width);
        ViewGroup dots = (ViewGroup) binding.dots;
        // Every dot is set in one pass, which also turns off the one that was active before.
        for (int i = 0; i < dots.getChildCount(); i++) {
            HeroAdapter.setDotActive(dots.getChildAt(i), i == page);
        }
    }
}
