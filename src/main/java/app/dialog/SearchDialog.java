/*
 * Builds a list inside an alert dialog, then starts one network task per searchable site of the
 * current config. Each task searches its site for keyword, tags every hit with the site, and posts
 * the page to the adapter on the main thread. Hits therefore arrive in whatever order the sites
 * answer. The dialog shows at once and stays empty until the first answer.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solreza.app.App;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Site;
import com.solreza.app.bean.Vod;
import com.solreza.app.ui.custom.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.alert.AlertDialogBuilder;
import app.discovery.ExecutorHolder;
import app.dispatch.ApiEndpoints;
import app.vod.VodDialog;
import app.vod.VodRepository;

/**
 * Searches the searchable sites of the current config for {@link #keyword} and lists the hits as
 * they come in; a tap opens the video (ActionClickListener kind 25) and closes the dialog.
 */
public final class SearchDialog extends DialogFragment {
    /** The name searched for; set by the screen that opens the dialog. */
    public String keyword;

    @Override
    public Dialog n0(Bundle savedInstanceState) {
        CustomRecyclerView list = new CustomRecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        VodDialog adapter = new VodDialog(this);
        list.setAdapter(adapter);
        // The loop walks a copy of the site list taken now, so sites added later are not searched.
        List<Site> sites = new ArrayList<>(ApiEndpoints.instance.getSites());
        for (Site site : sites) {
            if (!site.isSearchable()) {
                continue;
            }
            // Each site is asked on its own; a site that fails adds nothing.
            ExecutorHolder.executeNetwork(() -> {
                try {
                    // Only page "1" is requested, so each site adds at most its first page of
                    // hits.
                    Result result = VodRepository.search(site, keyword, true, "1");
                    // The answer doesn't name its site, and opening a hit needs the site's key.
                    for (Vod vod : result.getList()) {
                        vod.setSite(site);
                    }
                    // The adapter is updated by posting to the main thread, because this lambda
                    // runs on a network thread.
                    App.post(() -> adapter.loadPage(result.getList(), null));
                } catch (Exception ignored) {
                }
            });
        }
        return new AlertDialogBuilder(requireContext(), 0).setTitle("搜索 · " + keyword).setView(list).create();
    }
}
