/*
 * Compares two event type numbers by plain int equality; the class holds no state and cannot be
 * built.
 */
package common;

/** Event type numbers of the app's refresh events. */
public final class EventTypes {

    private EventTypes() {
    }

    /** True when the event's type is the one asked for. */
    public static boolean matches(int eventType, int wanted) {
        return eventType == wanted;
    }
}
