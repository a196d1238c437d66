/* Stand-in for Media3's DefaultAnalyticsCollector: only the members the app calls. */
package analytics;

import android.os.Looper;
import android.os.SystemClock;

import media.util.ListenerRegistry;

/** Sends analytics events, stamped with the time they happened, to its listeners. */
public class EventDispatcher {

    public final ListenerRegistry<Object> listenerSet;
    /** Time of the last event sent, in ms since boot. */
    public long lastEventTimeMs;

    public EventDispatcher(Looper looper) {
        this.listenerSet = new ListenerRegistry<>(looper);
    }

    /** Now, in ms since boot. */
    public long currentEventTime() {
        return SystemClock.elapsedRealtime();
    }

    public void sendEvent(long eventTimeMs, int eventFlag, ListenerRegistry.Event<Object> event) {
        lastEventTimeMs = eventTimeMs;
        listenerSet.sendEvent(eventFlag, event);
    }
}
