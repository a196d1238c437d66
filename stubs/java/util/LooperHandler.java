/* Stand-in for Media3's SystemHandlerWrapper made on a looper: only the members the app calls. */
package util;

import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A task queue on a given looper, which also keeps the preload manager's listeners (Media3's
 * ListenerSet there) and tells them its events on that looper.
 */
public class LooperHandler extends AnimationQueue {

    public LooperHandler(Looper looper) {
        super(looper);
    }

    /** The listeners events are told to, in the order added. */
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public void add(Object listener) {
        listeners.add(listener);
    }

    /** Tells the event to every listener on the looper; the flag (-1 for none) is not kept. */
    public void postAt(int eventFlag, j1.q_2 event) {
        // The flag is dropped here, while Media3's ListenerSet gathers flags and reports them
        // after each batch of events.
        post(() -> {
            for (Object listener : listeners) {
                event.invoke(listener);
            }
        });
    }
}
