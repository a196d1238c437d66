/* Stand-in for AndroidX RecyclerView's Adapter, under the name the shortened build gives it: only the members the app calls. */
package recycler;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Supplies a RecyclerView with its items: the count, a holder per view type and the binding of an
 * item into a holder. Change notices go through {@link #notifier} to the lists that show this
 * adapter, which then rebind.
 */
public abstract class ItemAdapter {

    /**
     * Told of every change to an adapter's data.
     */
    public interface DataObserver {
        void onChanged();
    }

    /**
     * Hands the adapter's change notices to the lists that observe it.
     */
    public static final class Notifier {
        private final ArrayList<DataObserver> observers = new ArrayList<>();

        public void registerObserver(DataObserver observer) {
            if (observers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer + " is already registered.");
            }
            observers.add(observer);
        }

        public void unregisterObserver(DataObserver observer) {
            observers.remove(observer);
        }

        public void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyChanged();
        }

        public void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyChanged();
        }

        public void notifyItemRangeRemoved(int positionStart, int itemCount) {
            notifyChanged();
        }

        /** notifyItemMoved: the item at {@code fromPosition} moved to {@code toPosition}. */
        public void d(int fromPosition, int toPosition) {
            notifyChanged();
        }

        /** notifyStateRestorationPolicyChanged: the lists read the adapter again. */
        public void g() {
            notifyChanged();
        }

        /** Lists show every item, so any change makes them rebind all of their items. */
        private void notifyChanged() {
            // Every notice becomes onChanged here; RecyclerView's observable calls the matching
            // range callback instead, such as onItemRangeInserted with its start and count or
            // onItemRangeMoved with the two positions.
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onChanged();
            }
        }
    }

    /** Sends this adapter's change notices to the lists that show it. */
    public final Notifier notifier = new Notifier();

    public abstract int getItemCount();

    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(BaseViewHolder holder, int position);

    /**
     * Every item has view type 0 unless a subclass says otherwise.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Called when a list lets go of a holder; a subclass frees what the holder keeps.
     */
    public void onViewRecycled(BaseViewHolder holder) {
    }

    /**
     * Creates a holder through {@link #onCreateViewHolder} and records its view type.
     */
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = onCreateViewHolder(parent, viewType);
        if (holder.itemView.getParent() != null) {
            throw new IllegalStateException("ViewHolder views must not be attached when created.");
        }
        holder.itemViewType = viewType;
        return holder;
    }

    /**
     * Binds the item at position into holder through {@link #onBindViewHolder} and records the
     * position on the holder.
     */
    public final void bindViewHolder(BaseViewHolder holder, int position) {
        // Only the position is set; RecyclerView's bindViewHolder also sets the holder's binding
        // adapter to this one, its flags and its payloads, while here bindingAdapter stays as it
        // was.
        holder.boundPosition = position;
        onBindViewHolder(holder, position);
    }

    /**
     * A list is done with holder: it goes unbound and {@link #onViewRecycled} runs.
     */
    public final void recycleViewHolder(BaseViewHolder holder) {
        onViewRecycled(holder);
        holder.boundPosition = -1;
    }

    /**
     * The position within {@code adapter} of the item at {@code localPosition} of this adapter, or
     * -1 when {@code adapter} is not this one (a plain adapter nests no others).
     */
    public int findRelativePosition(ItemAdapter adapter, BaseViewHolder holder, int localPosition) {
        return adapter == this ? localPosition : -1;
    }

    public final void notifyItemChanged(int position) {
        notifier.notifyItemRangeChanged(position, 1);
    }

    /** Tells the lists that the first {@code count} items may have changed. */
    public void notifyRangeChanged(int count) {
        notifier.notifyItemRangeChanged(0, count);
    }

    /** Tells the lists that any item may have changed, so they rebind all of them. */
    public void refresh() {
        notifier.notifyItemRangeChanged(0, getItemCount());
    }
}
