/* Stand-in for Media3's AnalyticsCollector event lambdas: only the members the app calls. */
package analytics;

import media.util.ListenerRegistry;

/** One analytics event, named by its kind (6 player released, 14 audio session changed, ...). */
public final class EventCall implements ListenerRegistry.Event<Object> {

    public final int kind;

    public EventCall(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof EventListener) {
            ((EventListener) listener).onEvent(kind);
        }
    }

    /** Gets analytics events by kind. */
    public interface EventListener {
        void onEvent(int kind);
    }
}
