/*
 * Shows a side sheet whose list is bound to sources through a SectionVodAdapter. populateViews
 * needs the binding made by createBinding. It sets the title, attaches the adapter, sets up a
 * CallbackDispatcher on the host's search results and starts a search for the opened video's name.
 * A tapped row goes to switchTo, which hands the Vod to the host's controller and closes the
 * sheet.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Vod;

import java.util.ArrayList;

import app.callbacks.SearchHost;
import app.discovery.DisplayUtils;
import app.ui.adapter.SectionVodAdapter;
import logging.Logger;

/**
 * 换源: searches the other sites for the opened video's name and lists one hit per site as the
 * answers come in (CallbackDispatcher adds them); a tapped hit becomes the video played.
 */
public final class SourceSwitchDialog extends SideSheetDialogFragment {

    /** Runs the search and owns the screen's controller. */
    public final SearchHost host;
    /** The name searched for. */
    public final String name;
    /** The hits listed, one per site. */
    public final ArrayList sources = new ArrayList();
    public SectionVodAdapter adapter;
    public SourceSwitchBinding binding;

    public SourceSwitchDialog(SearchHost host) {
        this.host = host;
        // The name is read once at construction, so the search uses the video that was open when
        // the sheet was made.
        this.name = host.activity.getName();
    }

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup group) {
        View root = inflater.inflate(R.layout.dialog_source_switch, group, false);
        // id always holds the view being looked up, so the error names the first one missing.
        int id = R.id.title;
        View title = root.findViewById(id);
        if (title != null) {
            id = R.id.recycler;
            View recycler = root.findViewById(id);
            if (recycler != null) {
                binding = new SourceSwitchBinding((LinearLayout) root, title, (RecyclerView) recycler);
                return binding;
            }
        }
        Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        // With a view missing, binding stays null, so populateViews must only run after this
        // returned a binding.
        return null;
    }

    @Override
    public int getSheetWidth() {
        // The width is 360dp, capped at 44% of the screen width. At density 3 on a 1080px-wide
        // screen, 360dp is 1080px and 44% is 475px, so 475 is used.
        return Math.min(DisplayUtils.dpToPx(360), (int) (DisplayUtils.getScreenWidth(App.context) * 0.44f));
    }

    @Override
    public void populateViews() {
        ((MaterialTextView) binding.title).setText("换源 · " + sources.size());
        adapter = new SectionVodAdapter(sources, this::switchTo, false);
        binding.recycler.setAdapter(adapter);
        host.activity.apiService.searchResult.d(this, new CallbackDispatcher(this, 0));
        host.search(name, false);
    }

    /** Plays the picked hit in place of the opened video and closes the list. */
    public void switchTo(Vod vod) {
        host.controller.switchVod(vod, true);
        // The sheet closes as soon as the switch is requested, without waiting for playback.
        dismiss();
    }
}
