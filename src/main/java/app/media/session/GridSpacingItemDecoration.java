/*
 * Sets RecyclerView item offsets. With spanCount -1 it lays items in one row, with half a gap on
 * each inner side and none at either end. With a positive spanCount it shares spacing across grid
 * columns and adds top space from the second row on.
 */
package app.media.session;

import app.discovery.DisplayUtils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import i5.a1_2;
import recycler.BaseViewHolder;

public final class GridSpacingItemDecoration extends a1_2 {

    public final int spanCount;
    public final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        // The argument is in dp and is stored in pixels, so every offset set below is in pixels.
        this.spacing = DisplayUtils.dpToPx(spacing);
    }

    @Override
    public final void a(Rect outRect, View view, RecyclerView parent) {
        BaseViewHolder vh = RecyclerView.N(view);

        // A view with no holder gets -1, which falls through to the branch that sets all offsets
        // to zero.
        int position = vh != null ? vh.position() : -1;

        if (position >= 0 && spanCount == -1) {
            outRect.left = position == 0 ? 0 : spacing / 2;
            outRect.right = position == parent.getAdapter().getItemCount() - 1 ? 0 : spacing / 2;
        } else {
            if (position >= 0 && spanCount > 0) {
                int column = position % spanCount;

                // Example with spanCount 3 and spacing 30: column 0 gets left 0 and right 20,
                // column 1 gets 10 and 10, and column 2 gets 20 and 0. Each column gives up 20 px,
                // and each gap between neighbours adds up to 30.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;

                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            } else {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }
}
