/*
 * Keeps a snapshot of the adapter's list and reports each replacement as coarse range
 * notifications rather than a per-item diff, then runs the optional completion.
 */
package app.listdiff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import recycler.ItemAdapter;

/**
 * Holds the list an adapter shows and applies a new one: rows both lists hold at the same place
 * are rebound, the tail that grew is inserted and the tail that shrank is removed, then onDone
 * runs.
 */
public class ItemLoader {

    public final ItemAdapter adapter;
    /** The list shown now; read-only, replaced by each submit. */
    public List currentList = Collections.emptyList();

    public ItemLoader(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    /** Shows list (null for none); onDone, when given, runs once the adapter was told. */
    public void submit(List list, Runnable onDone) {
        int oldSize = currentList.size();
        // The copy is wrapped unmodifiable, so later changes to the caller's list cannot alter
        // currentList without another submit.
        currentList = list == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList(list));
        int newSize = currentList.size();
        // Example: 5 rows replaced by 3 marks rows 0 to 2 changed and removes rows 3 and 4.
        // Replacing 3 with 5 marks rows 0 to 2 changed and inserts two rows at 3.
        int common = Math.min(oldSize, newSize);
        if (common > 0) adapter.notifier.notifyItemRangeChanged(0, common);
        if (newSize > oldSize) adapter.notifier.notifyItemRangeInserted(oldSize, newSize - oldSize);
        if (oldSize > newSize) adapter.notifier.notifyItemRangeRemoved(newSize, oldSize - newSize);
        if (onDone != null) onDone.run();
    }
}
