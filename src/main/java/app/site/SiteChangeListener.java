/*
 * A single-method callback that receives the newly chosen Site.
 */
package app.site;

import com.solreza.app.bean.Site;

/** Told when the user picks another site in the site dialog. */
public interface SiteChangeListener {

    void onSiteChanged(Site site);
}
