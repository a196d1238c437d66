/* Stand-in for AndroidX RecyclerView's ViewHolder, under the name the shortened build gives it: only the members the app calls. */
package recycler;

import android.view.View;

/**
 * Holds one item view of a RecyclerView and the adapter position it was last bound to.
 */
public class BaseViewHolder {

    /** The view this holder shows its item in. */
    public final View itemView;

    /** The adapter position of the last bind, or -1 while unbound. */
    int boundPosition = -1;

    /** The view type the adapter created this holder for. */
    int itemViewType;

    /** The adapter that last bound this holder, or null while unbound. */
    public ItemAdapter bindingAdapter;

    /** The list this holder's view is shown in, or null while unbound. */
    public androidx.recyclerview.widget.RecyclerView ownerRecyclerView;

    public BaseViewHolder(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.itemView = itemView;
    }

    /**
     * Returns the adapter position this holder was last bound to, or -1 while unbound.
     */
    public final int getPosition() {
        return boundPosition;
    }

    /**
     * Returns the adapter position of the item this holder shows, or -1 while unbound.
     */
    public final int position() {
        // Gives the last bound position as is; RecyclerView's adapter-position getters work it out
        // through the owning RecyclerView and give -1 while adapter updates are pending.
        return boundPosition;
    }

    /**
     * Returns the view type the adapter created this holder for.
     */
    public final int getItemViewType() {
        return itemViewType;
    }
}
