/*
 * Holds the views of one home section row, which the caller finds and passes in. The row layout
 * serves as the binding root.
 */
package app.section;

import android.view.View;
import android.widget.LinearLayout;

/** The views of a home section row (adapter_home_section): title, flame, "more" link and the card grid. */
public final class HomeSectionBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final View flame;
    /** The RecyclerView with the section's cards. */
    public final View items;
    public final View more;
    public final View moreArrow;
    public final View title;
    public final int kind;

    public HomeSectionBinding(LinearLayout root, View flame, View items, View more, View moreArrow, View title, int kind) {
        this.root = root;
        this.flame = flame;
        this.items = items;
        this.more = more;
        this.moreArrow = moreArrow;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        // The LinearLayout passed in, which is the whole row.
        return root;
    }
}
