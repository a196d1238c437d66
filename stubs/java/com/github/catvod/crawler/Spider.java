/* Stand-in for CatVod's Spider (a site's crawler plug-in): only the members the app calls. */
package com.github.catvod.crawler;

/** A site's crawler; the app releases it when the site is no longer used. */
public class Spider {

    /** Whether destroy has run. */
    public boolean destroyed;

    /** Releases what the crawler holds. */
    public void destroy() {
        destroyed = true;
    }
}
