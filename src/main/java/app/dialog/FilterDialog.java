/*
 * Shows a list in a dialog whose inflated root is itself a RecyclerView, used as both views of the
 * binding. createBinding must run before onViewsReady, and adapterSource and items must be set by
 * then because the adapter is built from them. If inflation yields no root, the missing view is
 * reported and no binding is returned.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;
import androidx.viewbinding.ViewBinding;
import app.settings.FilterHost;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.binding.RecyclerPairBinding;

import java.util.List;

public class FilterDialog extends BaseDialogFragment {

    public RecyclerPairBinding filterBinding;
    public FilterHost adapterSource;
    public List items;

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View rootView = layoutInflater.inflate(com.solreza.app.R.layout.dialog_filter, viewGroup, false);
        if (rootView != null) {
            RecyclerView view = (RecyclerView) rootView;
            return filterBinding = new RecyclerPairBinding(view, view, 1);
        }
        Logger.reportMissing("rootView");
        return null;
    }

    @Override
    public final void onViewsReady() {
        // A fixed size lets the RecyclerView skip relayout of itself when only its content
        // changes.
        filterBinding.secondaryList.setHasFixedSize(true);
        filterBinding.secondaryList.setAdapter(new MultiTypeAdapter(adapterSource, items));
    }
}
