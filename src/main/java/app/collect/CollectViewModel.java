/*
 * Each load cancels the previous search's futures, bumps a generation counter and submits one
 * network task per site. A task posts its result to the main thread, where the generation check
 * decides whether it reaches siteLiveData. The future list and the counter both live in listeners,
 * so every load on this view model shares them.
 */
package app.collect;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.x0_2;

import com.solreza.app.App;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Site;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.MultiHolder;
import app.discovery.ExecutorHolder;
import app.ui.binding.ComponentWrapper;
import app.vod.VodRepository;
import logging.Logger;

/**
 * The state of the search-collect screen: one search over every site, whose non-empty results
 * arrive one site at a time, and page requests for a single site.
 */
public final class CollectViewModel extends x0_2 {
    /** One site's search result, set on the main thread as each site answers. */
    public final e0_2 siteLiveData = new e0_2();
    /** The result of a page request for one site. */
    public final e0_2 resultLiveData = new e0_2();
    /** A request that is still waiting to be made. */
    public final e0_2 pendingLiveData = new e0_2();
    /** Runs page requests, one in flight per TaskKind. */
    public final MultiHolder taskRunner = new MultiHolder(TaskKind.class);
    /** first: the futures of the running site searches; second: the search generation. */
    public final ComponentWrapper listeners = new ComponentWrapper(19);

    public CollectViewModel() {
    }

    /**
     * Searches every site for the keyword. A new search cancels the one before it, and a site's
     * answer is set, each on its own turn of the main thread, only while its search is the latest
     * one.
     */
    public void load(String keyword, List<Site> sites, boolean quick) {
        // listeners.first and listeners.second must already hold a CopyOnWriteArrayList and an
        // AtomicInteger, or these casts fail.
        CopyOnWriteArrayList<Future> futures = (CopyOnWriteArrayList<Future>) listeners.first;
        AtomicInteger generation = (AtomicInteger) listeners.second;
        for (Future future : futures) {
            // true interrupts searches that are already running, but one of them may already have
            // posted its result, so the generation check below is still needed.
            future.cancel(true);
        }
        futures.clear();
        // Example: one load takes token 1 and a second load makes it 2, so a late post from the
        // first load sees 2 != 1 and is dropped.
        int token = generation.incrementAndGet();
        for (Site site : sites) {
            futures.add(ExecutorHolder.networkExecutor.submit(() -> {
                try {
                    Result result = VodRepository.search(site, keyword, quick, "1");
                    App.post(() -> {
                        if (generation.get() == token) {
                            siteLiveData.h(result);
                        }
                    });
                } catch (Exception e) {
                    // A failing site is only logged, and the other sites' tasks run on.
                    Logger.e("CollectViewModel", "search failed on " + site.getKey(), e);
                }
            }));
        }
    }
}
