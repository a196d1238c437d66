/* Stand-in for Media3's pending controller connection under a readable name. */
package app.mediasession;

/** One connection that a player control is still making. */
public final class ConnectRequest {
    /** The session the connection goes to. */
    public final String sessionId;

    public ConnectRequest(String sessionId) {
        this.sessionId = sessionId;
    }
}
