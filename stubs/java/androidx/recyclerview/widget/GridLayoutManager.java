/* Stand-in for AndroidX RecyclerView's GridLayoutManager: only the members the app calls. */
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Lays the items of a vertical RecyclerView out in rows of spanCount equal cells.
 */
public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        y1(spanCount);
    }

    /**
     * setSpanCount: the number of cells per row, at least 1; the list lays out again.
     */
    public void y1(int spanCount) {
        // Unlike the library, setting the current count again still requests a layout here.
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }
}
