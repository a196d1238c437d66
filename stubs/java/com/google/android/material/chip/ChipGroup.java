/* Stand-in for Material Components' ChipGroup: only the members the app calls. */
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its chips out in rows, left to right, starting a new row when one is full.
 */
public class ChipGroup extends ViewGroup {

    /** Told the checked ids after the selection changed, or null. */
    public listeners.ChipGroupListener m;
    /** Keeps which chips of the group are checked. */
    public final app.ui.chips.ChipSelectionManager n = new app.ui.chips.ChipSelectionManager(0);

    public ChipGroup(Context context) {
        super(context);
    }

    /** Reads app:singleSelection (off by default): with it, checking a chip unchecks the one checked before. */
    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, com.solreza.app.R.styleable.ChipGroup);
        // Only singleSelection is read, and selectionRequired and the chip spacing attributes are
        // ignored, unlike in Material's group.
        n.singleChoice = a.getBoolean(com.solreza.app.R.styleable.ChipGroup_singleSelection, false);
        a.recycle();
    }

    /** A chip added to the group is kept by n, and its check changes go through n. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof Chip) {
            Chip chip = (Chip) child;
            if (chip.getId() == View.NO_ID) {
                chip.setId(View.generateViewId());
            }
            ((java.util.HashMap) n.viewsById).put(chip.getId(), chip);
            if (chip.isChecked()) {
                n.selectChip(chip);
            }
            // This uses the chip's public listener, so the group loses a listener the app set
            // before adding the chip and stops tracking if the app sets one later, whereas
            // Material's chip keeps the group's listener apart.
            chip.setOnCheckedChangeListener((button, checked) -> {
                boolean changed = checked ? n.selectChip(chip) : n.deselectChip(chip, false);
                if (changed && m != null) {
                    m.onCheckedChanged(this, n.collectCheckedChips(this));
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int maxWidth = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Unlike Material's ChipGroup, this counts no chip margins or spacing, and rows always
            // run left to right.
            measureChild(child, widthSpec, heightSpec);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + w, top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
