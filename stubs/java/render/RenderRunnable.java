/* Stand-in for Media3's video event-dispatch lambda: only the members the app calls. */
package render;

import app.core.MultiHolder;

/** Tells the dispatcher's video listener that the renderer was disabled (kind 1). */
public final class RenderRunnable implements Runnable {

    public final MultiHolder dispatcher;
    public final Object counters;
    public final int kind;

    public RenderRunnable(MultiHolder dispatcher, Object counters, int kind) {
        this.dispatcher = dispatcher;
        this.counters = counters;
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind is never read here, so every run reports onVideoDisabled, whatever kind holds.
        Object listener = dispatcher.extra;
        if (listener instanceof RenderListener) {
            ((RenderListener) listener).onVideoDisabled(counters);
        }
    }
}
