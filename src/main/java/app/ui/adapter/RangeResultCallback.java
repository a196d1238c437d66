/*
 * A per-card click listener for LaneAdapter, built with the adapter, the item and a card kind.
 */
package app.ui.adapter;

import android.view.View;

import java.util.function.Consumer;

import app.vod.VodItem;

/**
 * Click on a LaneAdapter card: hands the card's item to the adapter's Consumer.
 */
public final class RangeResultCallback implements View.OnClickListener {
    public final LaneAdapter adapter;
    public final VodItem item;
    /** The card type: 0 week, 1 rank, 2 guess. */
    public final int kind;

    public RangeResultCallback(LaneAdapter adapter, VodItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    /**
     * kind is not read, so every card type hands its item the same way. adapter.listener is cast
     * to Consumer at click time, not at construction.
     */
    @Override
    public void onClick(View view) {
        ((Consumer) adapter.listener).accept(item);
    }
}
