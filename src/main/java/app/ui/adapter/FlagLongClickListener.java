/*
 * Deletes a keyword from a search-history list on long press. Registered as the long-click
 * listener of its own row, it removes the entry from the adapter's items, tells the adapter about
 * the removal, and updates the SearchFragment's history visibility with the new count. It then
 * saves the remaining list as JSON under the keyword preference.
 */
package app.ui.adapter;

import android.view.View;

import com.solreza.app.App;

import app.settings.SearchFragment;
import app.ui.binding.DualTextBinding;
import app.prefs.Prefs;
import recycler.BaseViewHolder;

import java.util.List;

public final class FlagLongClickListener extends BaseViewHolder implements View.OnLongClickListener {
    public final MultiTypeAdapter adapter;
    public final DualTextBinding binding;

    public FlagLongClickListener(MultiTypeAdapter adapter, DualTextBinding binding) {
        super(binding.primaryText);
        this.adapter = adapter;
        this.binding = binding;
        // Registering itself in the constructor means each holder built this way handles its own
        // row's long press.
        binding.primaryText.setOnLongClickListener(this);
    }

    @Override
    public final boolean onLongClick(View view) {
        MultiTypeAdapter multiTypeAdapter = this.adapter;
        ((List) multiTypeAdapter.items).remove(getPosition());
        multiTypeAdapter.notifier.notifyItemRangeRemoved(getPosition(), 1);
        // The adapter's host must be a SearchFragment; any other host fails at this cast.
        SearchFragment fragment = (SearchFragment) multiTypeAdapter.host;
        fragment.setHistoryVisibility(multiTypeAdapter.getItemCount());
        String json = App.instance.gson.toJson((List) multiTypeAdapter.items);
        Prefs.put(json, "keyword");
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
