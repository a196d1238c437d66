/*
 * Base for the live screen's list adapters, sharing the one LiveActivity they were built with.
 */
package app.ui.adapter;

import com.solreza.app.ui.activity.LiveActivity;

import recycler.ItemAdapter;

/** An adapter of the live screen's lists (groups, channels, programmes); their taps go to the live screen. */
public abstract class LiveChannelAdapter extends ItemAdapter {
    /**
     * Fixed at construction and exposed to subclasses.
     */
    public final LiveActivity activity;

    protected LiveChannelAdapter(LiveActivity activity) {
        this.activity = activity;
    }
}
