/*
 * Inflates the chapter layout into a ListPanelBinding, shows the config's parsers through adapter,
 * and takes taps back through onParsed. createBinding must run first, because onViewsReady and
 * onParsed's list both use the views it keeps in binding. onViewsReady wires the list, sets the
 * title and posts a UiTaskRunner to the list. onParsed marks the tapped parser selected across all
 * items, restarts playback when the host is VideoActivity, and closes the dialog.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.bean.Parse;
import com.solreza.app.ui.activity.VideoActivity;
import com.solreza.app.ui.custom.CustomRecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

import app.callback3.UiTaskRunner;
import app.media.session.GridSpacingItemDecoration;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.adapter.ParseCallback;
import app.ui.binding.ListPanelBinding;
import logging.Logger;

/**
 * The parser list of the config: tapping a parser makes it the selected one and, on the video
 * screen, plays the current episode again through it. The list opens scrolled to the selected one.
 */
public final class ParseDialog extends BaseDialogFragment implements ParseCallback {

    public ListPanelBinding binding;
    /** The config's parsers (kind 4 of MultiTypeAdapter); a tap comes back through onParsed. */
    public final MultiTypeAdapter adapter = new MultiTypeAdapter(this);

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(com.solreza.app.R.layout.dialog_chapter, container, false);
        int i = com.solreza.app.R.id.recycler;
        CustomRecyclerView recyclerView;
        MaterialTextView textView;
        // i always holds the id being checked, so the error names the recycler when it is absent
        // and the title when only that one is missing.
        if ((recyclerView = (CustomRecyclerView) com.bumptech.glide.f_2.i(rootView, i)) != null &&
                        (textView = (MaterialTextView) com.bumptech.glide.f_2.i(rootView, i = com.solreza.app.R.id.title)) != null) {
            binding = new ListPanelBinding((LinearLayoutCompat) rootView, recyclerView, textView, 1);
            return binding;
        }
        Logger.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        // With a view missing, binding stays null and null is returned, so onViewsReady must only
        // run after a binding was made.
        return null;
    }

    @Override
    public final void onViewsReady() {
        binding.customList.setItemAnimator(null);
        binding.customList.setHasFixedSize(true);
        binding.customList.setAdapter(adapter);
        binding.customList.h(new GridSpacingItemDecoration(1, 16));
        binding.emptyText.setText("解析");
        // post defers the UiTaskRunner to a later turn of the main thread, after this setup has
        // finished and the adapter is attached.
        binding.customList.post(new UiTaskRunner(this, 14));
        // With no parsers the list is hidden and only the title remains.
        binding.customList.setVisibility(((List) adapter.items).isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Selects the parser, and on the video screen plays the current episode again through it. */
    @Override
    public void onParsed(Parse parse) {
        // Every item is handed the tapped parser, not just the tapped item, so the earlier
        // selection is reached in the same pass.
        for (Object item : (List) adapter.items) {
            ((Parse) item).setSelected(parse);
        }
        if (requireActivity() instanceof VideoActivity) {
            ((VideoActivity) requireActivity()).presenter.restartPlayback();
        }
        // The dialog closes on every tap, whichever screen hosts it.
        dismiss();
    }
}
