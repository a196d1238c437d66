/*
 * Handles taps on the two icons of a site row. Mode 0 flips whether the site is searchable, saves
 * it and redraws its row. Any other mode either flips its changeable flag the same way or, while
 * the dialog shows its summary, marks the site as being checked and hands a DispatchTask to the
 * image executor. Rows are refreshed through the dialog's adapter.
 */
package app.ui.adapter;

import android.view.View;

import com.solreza.app.bean.Site;

import app.danmaku.DispatchTask;
import app.discovery.ExecutorHolder;
import app.dialog.SiteDialog;

import java.util.concurrent.atomic.AtomicInteger;

public final class SiteClickListener implements View.OnClickListener {
    public final int mode;
    public final SiteAdapter adapter;
    public final int position;
    public final Site site;

    public SiteClickListener(SiteAdapter siteAdapter, int position, Site site, int mode) {
        this.mode = mode;
        this.adapter = siteAdapter;
        this.position = position;
        this.site = site;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SiteDialog siteDialog = this.adapter.owner;
                siteDialog.getClass();
                // The toggle is saved before the row is redrawn, so the refreshed row reads the
                // stored value.
                this.site.setSearchable(!this.site.isSearchable()).save();
                // This uses the position captured when the row was bound.
                siteDialog.adapter.notifier.notifyItemRangeChanged(this.position, 1);
                break;
            default:
                SiteDialog siteDialog2 = this.adapter.owner;
                // showSummary switches this icon from toggling changeable to starting a check.
                boolean z = siteDialog2.showSummary;
                Site site = this.site;
                if (z) {
                    AtomicInteger atomicInteger = new AtomicInteger();
                    SiteAdapter siteAdapter = siteDialog2.adapter;
                    // Sets the checking status text, which SiteAdapter appends to the site's label
                    // on the next bind.
                    siteAdapter.keyStatus.put(site.getKey(), "检测中…");
                    // The row is found again by identity, and indexOf returns -1 when the site is
                    // no longer listed, so the refresh is skipped in that case.
                    int indexOf = siteAdapter.sites.indexOf(site);
                    if (indexOf >= 0) {
                        siteAdapter.notifier.notifyItemRangeChanged(indexOf, 1);
                    }
                    // The task gets the dialog, the site and a fresh counter starting at 0; it
                    // runs on ExecutorHolder.imageExecutor, not on the UI thread.
                    ExecutorHolder.imageExecutor.execute(new DispatchTask(8, siteDialog2, site, atomicInteger, null));
                } else {
                    // The flag is saved before the row is redrawn, as in mode 0.
                    site.setChangeable(!site.isChangeable()).save();
                    siteDialog2.adapter.notifier.notifyItemRangeChanged(this.position, 1);
                }
                break;
        }
    }
}
