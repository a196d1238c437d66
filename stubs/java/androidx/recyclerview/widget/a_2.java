/* Stand-in for AndroidX RecyclerView's LayoutManager, under its shortened name: only the members the app calls. */
package androidx.recyclerview.widget;

import android.view.View;

/**
 * Places the item views of the RecyclerView it is set on. Subclasses measure the items, lay them
 * out and say along which axis the list scrolls.
 */
public abstract class a_2 {

    /** The list this manager is set on, or null. */
    RecyclerView recyclerView;

    /**
     * Measures every item view of list for the given specs and returns the size the items take,
     * as {width, height}, without the list's padding.
     */
    public abstract int[] measureItems(RecyclerView list, int widthSpec, int heightSpec);

    /**
     * Places every item view of list, which is width by height pixels, and returns how far the
     * items reach along the scroll axis, without the list's padding.
     */
    public abstract int layoutItems(RecyclerView list, int width, int height);

    /**
     * Returns where the item at position starts along the scroll axis, without the list's
     * padding, or -1 if there is no such item.
     */
    public abstract int offsetOf(RecyclerView list, int position);

    public abstract boolean canScrollVertically();

    public abstract boolean canScrollHorizontally();

    /**
     * getChildCount: the number of item views of the list this manager is set on.
     */
    public final int w() {
        return recyclerView == null ? 0 : recyclerView.getChildCount();
    }

    /**
     * getChildAt: the item view at index among the list's children, or null.
     */
    public final View v(int index) {
        return recyclerView == null ? null : recyclerView.getChildAt(index);
    }

    /**
     * getPosition: the adapter position of the item an item view shows, or -1 if the view is not
     * an item view of a RecyclerView.
     */
    public static int L(View view) {
        // A view whose parent is not a RecyclerView gives -1 here; AndroidX reads the position
        // from the view's layout params and makes no such check.
        return view.getParent() instanceof RecyclerView
                ? ((RecyclerView) view.getParent()).positionOf(view) : -1;
    }

    /** getHeight: the height of the list this manager is set on, set by the list before it lays out. */
    public int o;

    /** getPaddingTop of the list. */
    public final int K() {
        return recyclerView == null ? 0 : recyclerView.getPaddingTop();
    }

    /** getPaddingBottom of the list. */
    public final int H() {
        return recyclerView == null ? 0 : recyclerView.getPaddingBottom();
    }

    /** getDecoratedBottom: the bottom of an item view (no item decorations are drawn). */
    public static int z(View view) {
        // AndroidX adds the bottom decoration inset here; this stub returns the plain bottom.
        return view.getBottom();
    }

    /** getDecoratedTop: the top of an item view (no item decorations are drawn). */
    public static int F(View view) {
        return view.getTop();
    }
}
