/* Stand-in for Media3's audio event-dispatch lambda: only the members the app calls. */
package playback;

import app.core.MultiHolder;

/** Tells the dispatcher's audio listener that the renderer was disabled (kind 0). */
public final class PlaybackRunnable implements Runnable {

    public final MultiHolder dispatcher;
    public final Object counters;
    public final int kind;

    public PlaybackRunnable(MultiHolder dispatcher, Object counters, int kind) {
        this.dispatcher = dispatcher;
        this.counters = counters;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object listener = dispatcher.extra;
        if (listener instanceof PlaybackListener) {
            ((PlaybackListener) listener).onAudioDisabled(counters);
        }
    }
}
