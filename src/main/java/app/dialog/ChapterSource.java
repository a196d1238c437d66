/*
 * Shows the playing media's chapters as a list dialog. createBinding inflates the layout and looks
 * up the recycler and title views; if either is absent it logs that view's resource name and
 * returns null, leaving binding unset. onViewsReady needs that binding and a set controller: it
 * copies the player's chapters into the adapter, attaches it, sets the title, posts a scroll to
 * the current chapter and hides the list when there are none.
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

/**
 * The chapter list of the playing media: tapping a chapter moves playback to it and closes the
 * dialog. controller must be set before onViewsReady, which reads its player's chapters.
 */
public final class ChapterSource extends BaseDialogFragment {

    public ListPanelBinding binding;
    public PlaybackController controller;
    public final MultiTypeAdapter adapter = new MultiTypeAdapter(this);

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(com.solreza.app.R.layout.dialog_chapter, container, false);
        int i = com.solreza.app.R.id.recycler;
        CustomRecyclerView recyclerView;
        MaterialTextView textView;
        // i always holds the ID being looked up, so the error names the view that is missing:
        // recycler when the first lookup fails, title when the second does.
        if ((recyclerView = (CustomRecyclerView) com.bumptech.glide.f_2.i(rootView, i)) != null &&
                        (textView = (MaterialTextView) com.bumptech.glide.f_2.i(rootView, i = com.solreza.app.R.id.title)) != null) {
            binding = new ListPanelBinding((LinearLayoutCompat) rootView, recyclerView, textView, 1);
            return binding;
        }
        Logger.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onViewsReady() {
        binding.customList.setItemAnimator(null);
        binding.customList.setHasFixedSize(true);
        RecyclerView recyclerView = binding.customList;
        List chapters = controller.player.getChapters();
        // items is the adapter's own backing list, edited in place rather than replaced.
        ArrayList items = (ArrayList) adapter.items;
        // Only the current media's chapters are listed.
        items.clear();
        items.addAll(chapters);
        adapter.f();
        recyclerView.setAdapter(adapter);
        binding.customList.h(new GridSpacingItemDecoration(1, 16));
        binding.emptyText.setText(com.solreza.app.R.string.dialog_select_chapter);
        // Scrolls to the chapter that plays now.
        binding.customList.post(new UiTaskRunner(this, 10));
        // 8 is View.GONE and 0 is View.VISIBLE, so media with no chapters shows no list, only the
        // title.
        binding.customList.setVisibility(items.size() == 0 ? 8 : 0);
    }
}
