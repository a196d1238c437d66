/*
 * Snaps a horizontal RecyclerView to whole pages. It waits for the idle state and scrolls to the
 * nearest page when the offset lies between two pages.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontal list move a whole page at a time: when a scroll comes to rest, the list
 * settles on the page that shows most.
 */
public final class PagerSnap extends RecyclerView.OnScrollListener {

    /** Snaps {@code recyclerView} from now on. */
    public void attach(RecyclerView recyclerView) {
        // The listener keeps no state of its own, so one instance can serve several lists.
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int width = recyclerView.getWidth();
        if (newState != 0 || width == 0) {
            return;
        }
        int offset = recyclerView.computeHorizontalScrollOffset();
        int page = Math.round(offset / (float) width);
        // Only an offset between pages triggers a scroll, and the page number is used as the item
        // position. With a width of 1080, an offset of 1700 rounds to page 2; 2160 differs from
        // 1700, so the list scrolls to position 2. An offset of 2160 is left alone.
        if (page * width != offset) {
            recyclerView.smoothScrollToPosition(page);
        }
    }
}
