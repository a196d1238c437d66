package listener;

import app.site.SiteChangeListener;

/** A screen that opens the site picker and is told the site chosen there. */
public interface SiteListener extends SiteChangeListener {
}
