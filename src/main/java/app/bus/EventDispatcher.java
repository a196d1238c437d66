/*
 * Gives sync tasks the shared event bus: getInstance() returns EventHub's default instance, and
 * the private constructor keeps this class from being instantiated.
 */
package app.bus;

import bus.EventHub;

/** The app's event bus under the name the sync tasks use. */
public class EventDispatcher extends EventHub {

    private EventDispatcher() {
    }

    public static EventHub getInstance() {
        return getDefault();
    }
}
