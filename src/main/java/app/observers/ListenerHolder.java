/*
 * Stores the callback as Object; code that posts the event works with it through the Listener
 * type.
 */
package app.observers;

/** Holds a listener for an event posted to it later. */
public final class ListenerHolder {

    /** The {@link Listener} told the event. */
    public final Object callback;

    public ListenerHolder(Object callback) {
        this.callback = callback;
    }
}
