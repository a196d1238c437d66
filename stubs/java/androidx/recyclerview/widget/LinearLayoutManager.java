/* Stand-in for AndroidX RecyclerView's LinearLayoutManager: only the members the app calls. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the items of a RecyclerView out one after another, top to bottom or left to right, and
 * lets the list scroll along that axis. A grid subclass puts several items side by side in each
 * row (or column, when horizontal).
 */
public class LinearLayoutManager extends a_2 {

    public static final int HORIZONTAL = 0;

    public static final int VERTICAL = 1;

    /** HORIZONTAL or VERTICAL: the axis the items follow and the list scrolls along. */
    final int orientation;

    /** Whether the first item sits at the far end (bottom or right) instead of the start. */
    final boolean reverseLayout;

    /** Items side by side across the scroll axis; 1 for a plain list. */
    int spanCount = 1;

    /** Where each row starts along the scroll axis, from the last layout. */
    private int[] rowStarts = new int[0];

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /**
     * The library throws IllegalArgumentException for an orientation other than HORIZONTAL or
     * VERTICAL, but this stub keeps any value, and with such a value the list scrolls along
     * neither axis.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public int[] measureItems(RecyclerView list, int widthSpec, int heightSpec) {
        boolean vertical = orientation == VERTICAL;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossAvail = Math.max(0, View.MeasureSpec.getSize(crossSpec) - crossPadding(list));
        int mainAvail = Math.max(0, View.MeasureSpec.getSize(mainSpec) - mainPadding(list));
        boolean crossKnown = View.MeasureSpec.getMode(crossSpec) != View.MeasureSpec.UNSPECIFIED;
        boolean mainKnown = View.MeasureSpec.getMode(mainSpec) != View.MeasureSpec.UNSPECIFIED;
        // Every item takes exactly one equal cell here, whereas the library's grid lets a span
        // size lookup give an item several cells.
        int cell = crossKnown ? crossAvail / spanCount : -1;
        int widest = 0;
        int total = 0;
        int rowSize = 0;
        int count = list.getChildCount();
        // Every child is measured here, unlike the library, which measures and lays out only the
        // items that fit in the visible area.
        for (int i = 0; i < count; i++) {
            View child = list.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            Rect insets = list.itemInsets(child);
            int crossMargins = vertical
                    ? lp.leftMargin + lp.rightMargin + insets.left + insets.right
                    : lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            int mainMargins = vertical
                    ? lp.topMargin + lp.bottomMargin + insets.top + insets.bottom
                    : lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int crossChildSpec = childSpec(cell, crossMargins, vertical ? lp.width : lp.height, true);
            int mainChildSpec = childSpec(mainKnown ? mainAvail : -1, mainMargins,
                    vertical ? lp.height : lp.width, false);
            if (vertical) {
                child.measure(crossChildSpec, mainChildSpec);
            } else {
                child.measure(mainChildSpec, crossChildSpec);
            }
            int childCross = (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossMargins;
            int childMain = (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins;
            widest = Math.max(widest, childCross);
            rowSize = Math.max(rowSize, childMain);
            if (i % spanCount == spanCount - 1 || i == count - 1) {
                total += rowSize;
                rowSize = 0;
            }
        }
        int cross = crossKnown && spanCount > 1 ? crossAvail : widest * spanCount;
        return vertical ? new int[]{cross, total} : new int[]{total, cross};
    }

    @Override
    public int layoutItems(RecyclerView list, int width, int height) {
        boolean vertical = orientation == VERTICAL;
        int crossAvail = Math.max(0, (vertical ? width : height) - crossPadding(list));
        int cell = crossAvail / spanCount;
        int count = list.getChildCount();
        int rows = (count + spanCount - 1) / spanCount;
        int[] sizes = new int[rows];
        for (int i = 0; i < count; i++) {
            View child = list.getChildAt(i);
            sizes[i / spanCount] = Math.max(sizes[i / spanCount],
                    (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins(list, child));
        }
        int total = 0;
        for (int size : sizes) {
            total += size;
        }
        int[] starts = new int[rows];
        int start = 0;
        for (int r = 0; r < rows; r++) {
            starts[r] = reverseLayout ? total - start - sizes[r] : start;
            start += sizes[r];
        }
        rowStarts = starts;
        for (int i = 0; i < count; i++) {
            View child = list.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            Rect insets = list.itemInsets(child);
            int crossStart = spanCount > 1 ? (i % spanCount) * cell : 0;
            int mainStart = starts[i / spanCount];
            int left;
            int top;
            if (vertical) {
                left = list.getPaddingLeft() + crossStart + lp.leftMargin + insets.left;
                top = list.getPaddingTop() + mainStart + lp.topMargin + insets.top;
            } else {
                left = list.getPaddingLeft() + mainStart + lp.leftMargin + insets.left;
                top = list.getPaddingTop() + crossStart + lp.topMargin + insets.top;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        return total;
    }

    @Override
    public int offsetOf(RecyclerView list, int position) {
        int row = position / spanCount;
        return position < 0 || row >= rowStarts.length ? -1 : rowStarts[row];
    }

    private int crossPadding(RecyclerView list) {
        return orientation == VERTICAL
                ? list.getPaddingLeft() + list.getPaddingRight()
                : list.getPaddingTop() + list.getPaddingBottom();
    }

    private int mainPadding(RecyclerView list) {
        return orientation == VERTICAL
                ? list.getPaddingTop() + list.getPaddingBottom()
                : list.getPaddingLeft() + list.getPaddingRight();
    }

    private int mainMargins(RecyclerView list, View child) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        Rect insets = list.itemInsets(child);
        return orientation == VERTICAL
                ? lp.topMargin + lp.bottomMargin + insets.top + insets.bottom
                : lp.leftMargin + lp.rightMargin + insets.left + insets.right;
    }

    /**
     * The measure spec of an item along one axis: a fixed size is exact; otherwise the item
     * matches or wraps within the room it has, which is unbounded along the scroll axis.
     */
    private static int childSpec(int room, int margins, int dimension, boolean crossAxis) {
        if (dimension >= 0) {
            return View.MeasureSpec.makeMeasureSpec(dimension, View.MeasureSpec.EXACTLY);
        }
        if (room < 0 || (!crossAxis && dimension == ViewGroup.LayoutParams.WRAP_CONTENT)) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        int size = Math.max(0, room - margins);
        return View.MeasureSpec.makeMeasureSpec(size,
                dimension == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }
}
