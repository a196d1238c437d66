/* Stand-in for Google's Flexbox FlexboxLayoutManager: only the members the app calls. */
package com.google.android.flexbox;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.a_2;

import java.util.ArrayList;

/**
 * Lays the items of a vertical RecyclerView out as a wrapping row, like words in a paragraph:
 * each item keeps its own size, and an item that does not fit the rest of a line starts the next.
 */
public class FlexboxLayoutManager extends a_2 {

    /** Where each line starts along the list, and the first position of each line. */
    private final ArrayList<int[]> lines = new ArrayList<>();

    /**
     * Every line wraps from left to right and items keep their measured height, whereas Google's
     * FlexboxLayoutManager also starts with wrapping rows but by default stretches items to their
     * line's height, and lets its direction, wrapping and alignment be changed.
     */
    public FlexboxLayoutManager(Context context) {
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public int[] measureItems(RecyclerView list, int widthSpec, int heightSpec) {
        int avail = View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : Math.max(0, View.MeasureSpec.getSize(widthSpec) - list.getPaddingLeft() - list.getPaddingRight());
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(avail == Integer.MAX_VALUE ? 0 : avail,
                avail == Integer.MAX_VALUE ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.AT_MOST);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int total = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            Rect insets = list.itemInsets(child);
            int horizontal = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int vertical = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            child.measure(childWidthSpec, unspecified);
            int w = child.getMeasuredWidth() + horizontal;
            int h = child.getMeasuredHeight() + vertical;
            if (lineWidth > 0 && lineWidth + w > avail) {
                total += lineHeight;
                widest = Math.max(widest, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        total += lineHeight;
        widest = Math.max(widest, lineWidth);
        return new int[]{avail == Integer.MAX_VALUE ? widest : avail, total};
    }

    @Override
    public int layoutItems(RecyclerView list, int width, int height) {
        int avail = Math.max(0, width - list.getPaddingLeft() - list.getPaddingRight());
        lines.clear();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            Rect insets = list.itemInsets(child);
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            if (x > 0 && x + w > avail) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            if (x == 0) {
                lines.add(new int[]{y, i});
            }
            int left = list.getPaddingLeft() + x + lp.leftMargin + insets.left;
            int top = list.getPaddingTop() + y + lp.topMargin + insets.top;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        return y + lineHeight;
    }

    @Override
    public int offsetOf(RecyclerView list, int position) {
        if (position < 0 || position >= list.getChildCount()) {
            return -1;
        }
        int offset = -1;
        for (int[] line : lines) {
            if (line[1] <= position) {
                offset = line[0];
            }
        }
        return offset;
    }
}
