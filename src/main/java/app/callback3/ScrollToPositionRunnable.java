/*
 * Runnable that holds a RecyclerView and a position, and when run makes one call on the view with
 * that position. Both switch branches make the same call with the same position.
 */
package app.callback3;

import androidx.recyclerview.widget.RecyclerView;

import com.solreza.app.ui.activity.LiveActivity;
import com.solreza.app.ui.activity.VideoActivity;

public final class ScrollToPositionRunnable implements Runnable {
    // 0 when posted from the live screen, anything else from the video screen.
    public final int source;
    public final RecyclerView recyclerView;
    public final int position;

    public ScrollToPositionRunnable(RecyclerView recyclerView, int i, int i2) {
        // The constructor takes the position first and the source second, the reverse of the field
        // order, so callers must pass them in that order.
        this.source = i2;
        this.recyclerView = recyclerView;
        this.position = i;
    }

    @Override
    public final void run() {
        int source = this.source;
        int position = this.position;
        RecyclerView recyclerView = this.recyclerView;
        switch (source) {
            case 0: {
                int mode = LiveActivity.DEFAULT_MODE;
                recyclerView.h0(position);
                return;
            }
            default: {
                int mode = VideoActivity.DEFAULT_MODE;
                recyclerView.h0(position);
                return;
            }
        }
    }
}
