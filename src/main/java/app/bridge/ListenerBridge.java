/*
 * Passes every tapped card straight on to the target listener, unchanged.
 */
package app.bridge;

import com.solreza.app.bean.Vod;

import app.settings.ClickListener;

/**
 * Hands a tapped card on to another listener; kind 22 is the home page's hero banner, whose
 * cards open like any other home card.
 */
public final class ListenerBridge implements ClickListener {

    /** The listener the taps go on to. */
    public final ClickListener target;
    public final int kind;

    public ListenerBridge(ClickListener target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(Vod item) {
        // The tap is handled entirely by target, during this call.
        target.onItemClick(item);
    }
}
