/*
 * Shows episodes in a side sheet as a RecyclerView list fed by a LaneAdapter, and hands a tapped
 * episode to the hosting context. The sheet width follows the longest episode name. So `episodes`
 * must be set before the sheet measures its width or populates views. populateViews copies the
 * list into the adapter and scrolls to the selected index. onEpisodeSelected forwards the choice
 * and then calls refreshState with all flags false.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.f_2;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Episode;

import java.util.ArrayList;
import java.util.List;

import app.core.MultiHolder;
import app.discovery.DisplayUtils;
import logging.Logger;
import app.ui.adapter.EpisodeListener;
import app.ui.adapter.LaneAdapter;
import androidx.viewbinding.ViewBinding;

/**
 * Sheet dialog that displays a list of episodes for selection.
 */
public class EpisodeListDialog extends SideSheetDialogFragment implements EpisodeListener
{
    /**
     * Read by both getSheetWidth and populateViews, so it must be assigned before the sheet is
     * shown; a null list throws when either iterates it.
     */
    public ArrayList episodes;
    public LaneAdapter adapter;
    public MultiHolder binding;
    @Override
    public final ViewBinding createBinding(LayoutInflater i, ViewGroup c) {
        // Inflated with attachToParent false, so the root is returned unattached and wrapped by
        // the binding.
        View v = i.inflate(R.layout.dialog_episode_list, c, false);
        RecyclerView recycler = (RecyclerView) f_2.i(v, R.id.recycler);
        if (recycler != null) {
            // The binding is stored only when the recycler exists; otherwise the missing ID is
            // logged and null is returned.
            return binding = new MultiHolder((FrameLayout) v, recycler, 4);
        }
        Logger.error("Missing required view with ID: ".concat(
                v.getResources().getResourceName(R.id.recycler)));
        return null;
    }
    @Override
    public final int getSheetWidth() {
        // Starts from a 200dp floor, widens to the widest name measured at size 14, and is capped
        // at a third of the screen. Example: screen 1920px gives a cap of 640; with a 400px floor,
        // a 520px name yields 520 and a 700px name yields 640.
        int d = DisplayUtils.dpToPx(200);
        int i = DisplayUtils.getScreenWidth(App.instance);
        int cap = i / 3;
        for (Object ep : episodes) {
            String name = ((Episode) ep).getName();
            int txt = DisplayUtils.measureTextWidth(14, name);
            if (txt > d) d = txt;
        }
        return Math.min(d, cap);
    }
    @Override
    public final void populateViews() {
        ((RecyclerView) binding.extra).setHasFixedSize(true);
        ((RecyclerView) binding.extra).setItemAnimator(null);
        ((RecyclerView) binding.extra).setAdapter(adapter = new LaneAdapter(this, 3));
        // The adapter's own list is cleared and refilled in place, then refresh is called so the
        // adapter sees the new items.
        List items = adapter.items;
        items.clear();
        items.addAll(episodes);
        adapter.refresh();
        ((RecyclerView) binding.extra).h0(adapter.findSelectedIndex());
    }
    @Override
    public final void onEpisodeSelected(Episode episode) {
        // The host context must implement EpisodeListener; otherwise this cast throws
        // ClassCastException.
        EpisodeListener listener = (EpisodeListener) requireContext();
        listener.onEpisodeSelected(episode);
        refreshState(false, false, false);
    }
}
