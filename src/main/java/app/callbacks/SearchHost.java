/*
 * Searches the config's sites for a name on the network executor and posts each site's result to
 * the main thread as it arrives; switchToFirst later takes hits from the playback state. Every
 * search first clears the old hits and sets autoPlay on the caller's thread. It then asks the
 * sites in config order, skipping the opened video's own site.
 */
package app.callbacks;

import com.solreza.app.App;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Site;
import com.solreza.app.bean.Vod;
import com.solreza.app.ui.activity.VideoActivity;

import java.util.ArrayList;
import java.util.List;

import app.callback.PlaybackController;
import app.callback.PlaybackState;
import app.discovery.ExecutorHolder;
import app.dispatch.ApiEndpoints;
import app.vod.VodRepository;

/**
 * Finds the opened video on the config's sites by its name (the quick search behind 换源 and
 * behind opening a video by name alone) and switches to a hit. Each site's answer is published in
 * the screen's search live data; the screen keeps the hits in the playback state.
 */
public final class SearchHost {

    public final PlaybackController controller;
    public final PlaybackState state;
    public final VideoActivity activity;
    /** How many sites are asked at most per search. */
    public final int maxSites;
    /** Whether the search asks the sites for their full lists rather than the quick ones. */
    public final boolean fullSearch;

    public SearchHost(PlaybackController controller, PlaybackState state, VideoActivity activity, int maxSites,
            boolean fullSearch) {
        this.controller = controller;
        this.state = state;
        this.activity = activity;
        this.maxSites = maxSites;
        this.fullSearch = fullSearch;
    }

    /** Searches for the opened video's name and switches to the first hit; more asks every site. */
    public void execute(boolean more) {
        // Integer.MAX_VALUE lifts the limit, so every site but the current one is asked.
        runSearch(activity.getName(), true, more ? Integer.MAX_VALUE : maxSites);
    }

    /** Searches for the opened video's name and switches to the first hit. */
    public void startSearch() {
        search(activity.getName(), true);
    }

    /** Searches the sites for query; autoSwitch switches to the first hit once one arrives. */
    public void search(String query, boolean autoSwitch) {
        runSearch(query, autoSwitch, maxSites);
    }

    private void runSearch(String query, boolean autoSwitch, int siteLimit) {
        state.autoPlay = autoSwitch;
        state.items.clear();
        String currentKey = activity.getKey();
        // The list is copied on the calling thread, so the network loop iterates a snapshot even
        // if the config's list changes meanwhile.
        List<Site> sites = new ArrayList<>(ApiEndpoints.instance.getSites());
        ExecutorHolder.executeNetwork(() -> {
            int asked = 0;
            for (Site site : sites) {
                // The limit counts only the sites actually queried: with siteLimit 3 and the
                // current site second in the list, sites one, three and four are asked.
                if (asked >= siteLimit) break;
                if (site.getKey().equals(currentKey)) continue;
                asked++;
                try {
                    Result result = VodRepository.search(site, query, !fullSearch, "1");
                    // Each Vod is tagged with its site before posting, so switchToFirst can build
                    // the visited key from getSiteKey().
                    for (Vod vod : result.getList()) vod.setSite(site);
                    App.post(() -> activity.apiService.searchResult.f(result));
                } catch (Exception e) {
                    // A failing site is only printed, and the loop moves on to the next one.
                    e.printStackTrace();
                }
            }
        });
    }

    /** Switches the screen to the first hit, dropping it from the list. */
    public void switchToFirst() {
        if (state.items.isEmpty()) return;
        state.autoPlay = false;
        Vod first = (Vod) state.items.remove(0);
        // The visited key is the site key followed directly by the id, with no separator.
        state.visited.add(first.getSiteKey() + first.getId());
        controller.switchVod(first, true);
    }
}
