/*
 * An immutable pair of longs for one event. Both fields are final and set only in the constructor,
 * so a message never changes after it is posted.
 */
package media.dash;

/**
 * A manifest-refresh event found in the stream, posted from the loading thread to the
 * EventMessageHandler as message 1.
 */
public final class EventMessage {
    /** The time of the sample that carried the event, in microseconds. */
    public final long timeUs;
    /** The manifest publish time that the event names; the handler's map key. */
    public final long messageTime;

    public EventMessage(long timeUs, long messageTime) {
        this.timeUs = timeUs;
        this.messageTime = messageTime;
    }
}
