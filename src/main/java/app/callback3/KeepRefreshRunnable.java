/*
 * Runs one of two follow-ups on the kept-items screen, chosen by a type code. Type 0 has the
 * progress layout show content according to the adapter's item count. Any other type leaves
 * selection mode once the list has become empty.
 */
package app.callback3;

import app.ui.adapter.KeepAdapter;
import com.solreza.app.ui.activity.KeepActivity;
import com.solreza.app.ui.custom.ProgressLayout;

public final class KeepRefreshRunnable implements Runnable {
    public final int type;

    public final KeepActivity activity;

    public KeepRefreshRunnable(KeepActivity keepActivity, int type) {
        this.type = type;
        this.activity = keepActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        KeepActivity keepActivity = this.activity;
        switch (type) {
            case 0:
                ((ProgressLayout) keepActivity.binding.owner).showContent(keepActivity.adapter.getItemCount(), true);
                return;
            default:
                KeepAdapter keepAdapter = keepActivity.adapter;
                // Selection mode is turned off only when no items remain, and a non-empty list
                // keeps its current mode.
                if (keepAdapter.getItemCount() == 0) {
                    keepAdapter.selectionMode = false;
                    keepAdapter.refreshSelection(keepAdapter.getItemCount());
                    return;
                }
                return;
        }
    }
}
