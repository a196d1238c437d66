/*
 * A Callable form of one site search, so that it can be submitted to an executor. call passes its
 * four fields straight to VodRepository.search, and any exception thrown there reaches whoever
 * runs the callable.
 */
package app.collect;

import com.solreza.app.bean.Result;
import com.solreza.app.bean.Site;

import java.util.concurrent.Callable;

import app.vod.VodRepository;

/** Searches one site for a keyword and returns the page of results. */
public final class SiteRequest implements Callable<Result> {
    public final Site site;
    public final String keyword;
    /** Whether the short (quick) list is asked for. */
    public final boolean quick;
    /** The page number, as text. */
    public final String page;

    public SiteRequest(Site site, String keyword, boolean quick, String page) {
        this.site = site;
        this.keyword = keyword;
        this.quick = quick;
        this.page = page;
    }

    @Override
    public Result call() throws Exception {
        return VodRepository.search(site, keyword, quick, page);
    }
}
