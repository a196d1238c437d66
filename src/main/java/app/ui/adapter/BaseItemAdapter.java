/*
 * Adapter base that routes every list change through an ItemLoader. setItems, submitList and
 * loadPage each build a list and submit it, while the count and item lookups read the loader's
 * current list. setItems also keeps the caller's list for getItems. Subclasses supply the view
 * holders and binding.
 */
package app.ui.adapter;

import java.util.ArrayList;
import java.util.List;

import app.listdiff.ItemLoader;
import recycler.ItemAdapter;

/**
 * An adapter whose items live in a list differ: a new list is diffed against the shown one, and
 * the rows that changed are rebound.
 */
public abstract class BaseItemAdapter extends ItemAdapter {
    /** Holds the list shown now and applies new lists. */
    public final ItemLoader differ = new ItemLoader(this);
    /** The fragment that shows this adapter, for adapters that hand clicks to it. */
    public app.lifecycle.BaseFragment fragment;
    /** The dialog that shows this adapter, for adapters that hand clicks to it. */
    public Object dialog;
    /** Whether setItems shows its items last to first. */
    public boolean reversed;
    /**
     * Starts empty, so getItems before any setItems returns an empty list.
     */
    private List items = new ArrayList();

    @Override
    public int getItemCount() {
        // Reads the last list the differ applied, not the list kept for getItems.
        return differ.currentList.size();
    }

    public final Object getItem(int position) {
        return differ.currentList.get(position);
    }

    /** Shows {@code list}; {@code onDone} runs once it is applied. */
    public final void submitList(List list, Runnable onDone) {
        differ.submit(list, onDone);
    }

    /** The items that setItems was given, in their own order. */
    public final List getItems() {
        return items;
    }

    /** Shows items, last to first while reversed is set. */
    public final void setItems(List items) {
        // Keeps the caller's list as given. Reversal is done on a copy, so with reversed set, [a,
        // b, c] shows as [c, b, a] while getItems still returns [a, b, c].
        this.items = items;
        ArrayList shown = new ArrayList(items);
        if (reversed) java.util.Collections.reverse(shown);
        differ.submit(shown, null);
    }

    /** Adds a further page of items after the shown ones; {@code onDone} runs once it is applied. */
    public final void loadPage(List page, Runnable onDone) {
        // Appends to the shown list and not to the kept items, so pages added here never appear in
        // getItems. They are also never reversed.
        ArrayList list = new ArrayList(differ.currentList);
        list.addAll(page);
        differ.submit(list, onDone);
    }

    /** Rebinds the first {@code count} rows, after their items changed in place. */
    public final void notifyDataChanged(int count) {
        // Rebinds rows 0 to count - 1; rows beyond count keep their old views.
        notifier.notifyItemRangeChanged(0, count);
    }
}
