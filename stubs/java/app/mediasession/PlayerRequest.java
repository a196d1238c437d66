/* Stand-in for Media3's controller connection request under a readable name. */
package app.mediasession;

/** A request for a player: the session to update and the token it connects with. */
public final class PlayerRequest {
    /** The side that learns about the connection. */
    public final Session session;
    /** The token of the session being connected to. */
    public final Object token;

    public PlayerRequest(Session session, Object token) {
        this.session = session;
        this.token = token;
    }

    /** Learns which token a connection uses and whether it is made. */
    public interface Session {
        void update(Object token, boolean connected);
    }
}
