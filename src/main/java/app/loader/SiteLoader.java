/*
 * Fits Map.computeIfAbsent: the key passed in only names the map slot, and every call fetches the
 * home page of the site given at construction. Any exception from SiteResolver.fetchHome is
 * swallowed and becomes null.
 */
package app.loader;

import android.app.Activity;

import java.util.function.Function;

import app.site.SiteResolver;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Site;

/**
 * Loads a site's home page result, for a map that keeps one result per site key. A failed or
 * empty load yields null, so the map stores nothing for that site.
 */
public final class SiteLoader implements Function<String, Result> {
    public final Activity activity;
    public final Site site;

    public SiteLoader(Activity activity, Site site) {
        this.activity = activity;
        this.site = site;
    }

    @Override
    public Result apply(String key) {
        try {
            return SiteResolver.fetchHome(site);
        } catch (Exception e) {
            return null;
        }
    }
}
