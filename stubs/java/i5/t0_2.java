/* Stand-in for AndroidX RecyclerView's Adapter under its shortened name: the adapter API with the member names the shortened build gives it. */
package i5;

import android.view.ViewGroup;

import recycler.BaseViewHolder;
import recycler.ItemAdapter;

/**
 * An adapter whose subclasses implement the shortened member names; it answers a RecyclerView
 * through them.
 */
public abstract class t0_2 extends ItemAdapter {

    /** The state restoration policy: 0 allow, 1 prevent when empty, 2 prevent. */
    public int c;
    /** The adapter's notifier under its shortened name. */
    public final Notifier a = notifier;

    /** getItemCount. */
    public abstract int c();

    /** onBindViewHolder. */
    public abstract void l(BaseViewHolder holder, int position);

    /** onCreateViewHolder. */
    public abstract BaseViewHolder m(ViewGroup parent, int viewType);

    /** getItemViewType: 0 unless a subclass says otherwise. */
    public int e(int position) {
        return 0;
    }

    /** onViewRecycled: nothing unless a subclass frees what the holder keeps. */
    public void r(BaseViewHolder holder) {
    }

    @Override
    public final int getItemCount() {
        return c();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        l(holder, position);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return m(parent, viewType);
    }

    @Override
    public final int getItemViewType(int position) {
        return e(position);
    }

    @Override
    public final void onViewRecycled(BaseViewHolder holder) {
        r(holder);
    }

    /** notifyDataSetChanged. */
    public final void f() {
        // RecyclerView's notifyDataSetChanged tells observers the whole set changed, row count
        // included; this stub only reports the current rows as changed, with no inserts or
        // removals.
        notifier.notifyItemRangeChanged(0, c());
    }

    /** notifyItemRangeChanged. */
    public final void g(int positionStart, int itemCount) {
        notifier.notifyItemRangeChanged(positionStart, itemCount);
    }

    /** notifyItemChanged. */
    public final void h(int position) {
        notifier.notifyItemRangeChanged(position, 1);
    }

    /** notifyItemRangeInserted. */
    public final void i(int positionStart, int itemCount) {
        notifier.notifyItemRangeInserted(positionStart, itemCount);
    }

    /** notifyItemRangeRemoved. */
    public final void j(int positionStart, int itemCount) {
        notifier.notifyItemRangeRemoved(positionStart, itemCount);
    }
}
