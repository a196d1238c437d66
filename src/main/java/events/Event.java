/*
 * Immutable record of a load event: both fields are set once in the constructor and read by
 * listeners.
 */
package events;

/** A media load event: the window index and the track it concerns. */
public class Event {

    /** The window (period) index the load belongs to. */
    public final int index;
    /** The track the load concerns, or null for the whole source. */
    public final Object track;

    public Event(int index, Object track) {
        this.index = index;
        this.track = track;
    }
}
