/*
 * The two requests the remote-control server forwards.
 */
package events;

/** What a {@link ServerEvent} from the local remote-control server asks for. */
public enum ServerEventType {
    PUSH,
    SEARCH
}
