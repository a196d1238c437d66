/*
 * Forwards each lookup to ApiEndpoints' shared instance, so both give the same site for a key.
 */
package app.dispatch;

import com.solreza.app.bean.Site;

/** Finds a site of the applied config by its key. */
public final class SiteRegistry {

    public static final SiteRegistry instance = new SiteRegistry();

    /** The site with this key, or an empty site. */
    public Site findSite(String key) {
        return ApiEndpoints.instance.getSite(key);
    }
}
