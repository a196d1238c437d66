/*
 * Dialog that lists the player's editions in a recycler. createBinding inflates the layout and
 * builds a ListPanelBinding. onViewsReady then copies presenter.player.getEditions() into the
 * MultiTypeAdapter, attaches the adapter, and hides the list when it has no items. presenter is
 * never set here, so it must be assigned before onViewsReady runs.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.ui.custom.CustomRecyclerView;
import androidx.viewbinding.ViewBinding;
import app.callback3.UiTaskRunner;
import app.media.session.GridSpacingItemDecoration;
import app.playback.PlaybackController;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.binding.ListPanelBinding;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public final class EditionDialog extends BaseDialogFragment {

    public ListPanelBinding binding;
    public PlaybackController presenter;
    public final MultiTypeAdapter adapter = new MultiTypeAdapter(this);

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(com.solreza.app.R.layout.dialog_edition, container, false);
        int i = com.solreza.app.R.id.recycler;
        CustomRecyclerView recyclerView;
        MaterialTextView textView;
        // i is reassigned inside the condition, so when a lookup returns null the error names the
        // missing view: recycler if the first lookup fails, title if the second does.
        if ((recyclerView = (CustomRecyclerView) com.bumptech.glide.f_2.i(rootView, i)) != null &&
                        (textView = (MaterialTextView) com.bumptech.glide.f_2.i(rootView, i = com.solreza.app.R.id.title)) != null) {

            binding = new ListPanelBinding((LinearLayoutCompat) rootView, recyclerView, textView, 1);
            return binding;
        }

        Logger.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        // Returns null instead of throwing when a required view is missing.
        return null;
    }

    @Override
    public final void onViewsReady() {
        binding.customList.setItemAnimator(null);
        binding.customList.setHasFixedSize(true);
        RecyclerView recyclerView = binding.customList;
        List editions = presenter.player.getEditions();
        MultiTypeAdapter adapter = this.adapter;
        ArrayList items = (ArrayList) adapter.items;
        // Items are cleared before the editions are added, so running this again does not
        // duplicate entries.
        items.clear();
        items.addAll(editions);
        adapter.f();

        recyclerView.setAdapter(adapter);
        binding.customList.h(new GridSpacingItemDecoration(1, 16));
        binding.emptyText.setText(com.solreza.app.R.string.dialog_select_edition);
        binding.customList.post(new UiTaskRunner(this, 12));
        // Visibility is 8 (View.GONE) when the edition list is empty and 0 otherwise.
        binding.customList.setVisibility(((ArrayList) adapter.items).size() == 0 ? 8 : 0);
    }
}
