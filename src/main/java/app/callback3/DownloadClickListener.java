/*
 * Handles a tap in DownloadActivity by closing the screen or switching its tab, depending on the
 * mode fixed at construction.
 */
package app.callback3;

import android.view.View;

import com.solreza.app.ui.activity.DownloadActivity;

public final class DownloadClickListener implements View.OnClickListener
{
    public final DownloadActivity activity;
    public final int mode;

    public DownloadClickListener(DownloadActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        int mode = this.mode;
        DownloadActivity downloadActivity = activity;
        // Mode 0 finishes the activity, mode 1 calls switchTab(false) and any other value calls
        // switchTab(true).
        switch (mode) {
        case 0:
            downloadActivity.finish();
            return;
        case 1:
            downloadActivity.switchTab(false);
            return;
        default:
            downloadActivity.switchTab(true);
            return;
        }
    }
}
