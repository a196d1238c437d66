/* Stand-in for Material Components' CarouselLayoutManager: only the members the app calls. */
package com.google.android.material.carousel;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays the items of a RecyclerView out in a horizontal row that scrolls sideways.
 */
public class CarouselLayoutManager extends LinearLayoutManager {

    public CarouselLayoutManager(Context context) {
        // Items keep their full size, whereas Material's carousel masks and resizes them by
        // keylines.
        super(context, HORIZONTAL, false);
    }

    /**
     * Called after the list changed size: lays the items out again for the new size.
     */
    public void v0() {
        if (w() > 0) {
            v(0).getParent().requestLayout();
        }
    }
}
