/* Stand-in for AndroidX RecyclerView's StaggeredGridLayoutManager: only the members the app calls. */
package androidx.recyclerview.widget;

/**
 * Lays the items of a RecyclerView out in spanCount columns (or rows, when horizontal).
 */
public class StaggeredGridLayoutManager extends LinearLayoutManager {

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(null, orientation, false);
        this.spanCount = Math.max(1, spanCount);
    }

    /**
     * checkForGaps under its shortened name: lays the list out again so no column is left with a
     * gap.
     */
    public void K0() {
        if (recyclerView != null) {
            // Lays the list out again on every call, where AndroidX does so only after it finds a
            // gap.
            recyclerView.requestLayout();
        }
    }
}
