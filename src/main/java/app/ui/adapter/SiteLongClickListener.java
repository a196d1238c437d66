/*
 * A long press on a site row's icon applies one value to every listed site and redraws the whole
 * list. Mode 0 passes the inverse of the pressed site's searchable flag to a FlagSetter of kind 4;
 * any other mode passes the inverse of its changeable flag to a kind 3 setter. Both return true to
 * consume the press.
 */
package app.ui.adapter;

import android.view.View;

import com.solreza.app.bean.Site;

import app.playback2.FlagSetter;
import app.dialog.SiteDialog;

public final class SiteLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final SiteAdapter adapter;
    public final Site site;

    public SiteLongClickListener(SiteAdapter siteAdapter, Site site, int mode) {
        this.mode = mode;
        this.adapter = siteAdapter;
        this.site = site;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0:
                SiteDialog siteDialog = this.adapter.owner;
                siteDialog.getClass();
                // The inverse is read before the loop, so every site gets the same value no matter
                // where the pressed site sits in the list.
                siteDialog.adapter.sites.forEach(new FlagSetter(4, !this.site.isSearchable()));
                SiteAdapter siteAdapter = siteDialog.adapter;
                // Refreshes every row, since any site may have changed.
                siteAdapter.notifyRangeChanged(siteAdapter.sites.size());
                return true;
            default:
                SiteDialog siteDialog2 = this.adapter.owner;
                siteDialog2.getClass();
                siteDialog2.adapter.sites.forEach(new FlagSetter(3, !this.site.isChangeable()));
                SiteAdapter siteAdapter2 = siteDialog2.adapter;
                siteAdapter2.notifyRangeChanged(siteAdapter2.sites.size());
                return true;
        }
    }
}
