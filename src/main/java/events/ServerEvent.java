/*
 * Immutable message from the remote-control server to bus subscribers; type decides how payload is
 * read.
 */
package events;

/** Posted on the event bus when the remote-control server receives a request: play a URL or search a keyword. */
public class ServerEvent {

    public final ServerEventType type;
    /** The URL to play (PUSH) or the keyword to search (SEARCH). */
    public final String payload;

    public ServerEvent(ServerEventType type, String payload) {
        this.type = type;
        this.payload = payload;
    }
}
