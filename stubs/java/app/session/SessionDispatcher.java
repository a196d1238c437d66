/* Stand-in for Media3's MediaSessionStub result sending under a readable name. */
package app.session;

/** Sends a command's result to the controller that sent it, unless the session is released. */
public final class SessionDispatcher {
    private SessionDispatcher() {
    }

    public static void sendResult(SessionImpl session, ClientInfo controller, int sequence, session.SessionResult result) {
        if (!session.isReleased()) {
            session.sendResult(controller, sequence, result);
        }
    }
}
