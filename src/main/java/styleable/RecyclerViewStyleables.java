/*
 * Exposes the generated CustomRecyclerView styleable array under one constant.
 */
package styleable;

import com.solreza.app.R;

/**
 * The size-limit attributes a CustomRecyclerView reads from its layout, in the order its indices
 * expect: 0 minItemWidth, 1 minItemHeight, 2 maxItemHeight, 3 maxItemWidth.
 */
public final class RecyclerViewStyleables {

    /**
     * Refers to the same array object as the R field; index it in the order given above.
     */
    public static final int[] ATTRS = R.styleable.CustomRecyclerView;

    private RecyclerViewStyleables() {
    }
}
