/*
 * Pairs a source with the value reported for it; both fields are final, so an event never changes
 * after it is built.
 */
package app.events;

/** A value an mpv component reports for a source (a property name or a component). */
public class Event {

    public final Object source;
    public final Object value;

    public Event(Object source, Object value) {
        this.source = source;
        this.value = value;
    }
}
