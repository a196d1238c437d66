/*
 * A Predicate for filtering the config's site list, for example in a stream; test passes exactly
 * the sites whose isSearchable returns true.
 */
package app.filter;

import com.solreza.app.bean.Site;

import java.util.function.Predicate;

/** Picks sites from the config's list; kind 0 keeps the sites that take part in search. */
public final class SiteFilter implements Predicate<Site> {
    public final int kind;

    public SiteFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Site site) {
        return site.isSearchable();
    }
}
