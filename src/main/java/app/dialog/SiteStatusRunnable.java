/*
 * Records the result of one site check in the SiteDialog's adapter, then runs an optional
 * follow-up. The status text is stored in keyStatus under the site's key. When checked is true it
 * joins one label with startTime and "ms"; otherwise it uses another label. The matching row is
 * redrawn only if the site is still in the list.
 */
package app.dialog;

import app.ui.adapter.SiteAdapter;
import com.solreza.app.bean.Site;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SiteStatusRunnable implements Runnable {

    public final SiteDialog dialog;
    public final boolean checked;
    public final AtomicInteger failCount;
    public final Site site;
    public final Runnable callback;
    public final long startTime;

    public SiteStatusRunnable(SiteDialog siteDialog, boolean checked, AtomicInteger atomicInteger, Site site, long startTime, Runnable runnable) {
        this.dialog = siteDialog;
        this.checked = checked;
        this.failCount = atomicInteger;
        this.site = site;
        this.startTime = startTime;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        SiteDialog st = this.dialog;
        // Nothing runs, not even the callback, unless the dialog is still added.
        if (st.isAdded()) {
            // failCount is incremented only when checked is true. The counter is passed in, so
            // every holder of the same AtomicInteger sees the change.
            if (this.checked) this.failCount.incrementAndGet();
            SiteAdapter siteAdapter = st.adapter;

            String status = this.checked
                    ? "有效 " + this.startTime + "ms"
                    : "失效";
            HashMap statusMap = siteAdapter.keyStatus;

            Site site = this.site;
            statusMap.put(site.getKey(), status);
            int index = siteAdapter.sites.indexOf(site);
            if (index >= 0)
                siteAdapter.notifier.notifyItemRangeChanged(index, 1);

            if (this.callback != null)
                this.callback.run();

        }
    }
}
