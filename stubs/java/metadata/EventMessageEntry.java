/* Stand-in for Media3's EventMessage: only the members the app calls. */
package metadata;

/** One in-band event of a DASH stream: scheme, value, duration, id and payload. */
public final class EventMessageEntry {

    public final String schemeIdUri;
    public final String value;
    public final long durationMs;
    public final long id;
    public final byte[] messageData;

    public EventMessageEntry(String schemeIdUri, String value, long durationMs, long id, byte[] messageData) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.durationMs = durationMs;
        this.id = id;
        this.messageData = messageData;
    }
}
