/*
 * A predicate that returns true for a quick-search hit the screen must drop. It compares the hit's
 * site with the screen's open key and with the host's visited set.
 */
package app.callback;

import com.solreza.app.bean.Vod;

import java.util.function.Predicate;

import app.callbacks.SearchHost;

/**
 * Drops the quick-search hits the screen must not switch to (kind 0): those from the site now
 * open, and those already tried.
 */
public final class ItemFilter implements Predicate<Object> {

    public final SearchHost host;
    public final int kind;

    public ItemFilter(SearchHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        // Every item must be a Vod, or the cast throws ClassCastException.
        Vod vod = (Vod) item;
        // The visited entry is the site key followed directly by the vod id. For example, key "s1"
        // and id "9" look for "s19". Either condition alone drops the hit.
        return vod.getSiteKey().equals(host.activity.getKey()) || host.state.visited.contains(vod.getSiteKey() + vod.getId());
    }
}
