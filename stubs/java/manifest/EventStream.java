/* Stand-in for Media3's DASH EventStream: only the members the app calls. */
package manifest;

import metadata.EventMessageEntry;

/** The events of one DASH period's EventStream element, with their presentation times. */
public final class EventStream {
    /** The events, in time order. */
    public final EventMessageEntry[] events;
    /** The presentation time of each event, in microseconds, ascending. */
    public final long[] eventTimesUs;

    public EventStream(long[] eventTimesUs, EventMessageEntry[] events) {
        this.eventTimesUs = eventTimesUs;
        this.events = events;
    }
}
