/* Stand-in for Media3's MediaControllerImplBase under its shortened name: only the members the app calls. */
package y4;

import java.util.concurrent.CopyOnWriteArraySet;

/** A controller's connection: the controller the app holds and its listeners. */
public final class x0_2 {
    /** The controller the app holds. */
    public final y_2 a;
    /** The controller's listeners. */
    public final Listeners i = new Listeners();

    public x0_2(y_2 controller) {
        this.a = controller;
    }

    /** Whether the controller is still connected: it is until it is released. */
    public boolean isConnected() {
        return !a.released;
    }

    /** The listeners of a controller; an event is told to each of them in turn. */
    public static final class Listeners {
        private final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();

        public void add(Object listener) {
            listeners.add(listener);
        }

        /** Tells every listener the event with the given flag. */
        public void f(int eventFlag, Object event) {
            // eventFlag goes unused here; Media3's ListenerSet also collects the flags for a call
            // made after the events are sent.
            if (!(event instanceof j1.q_2)) {
                return;
            }
            for (Object listener : listeners) {
                ((j1.q_2) event).invoke(listener);
            }
        }
    }
}
