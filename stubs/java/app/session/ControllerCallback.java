/* Stand-in for Media3's MediaSessionStub.SessionTask in the form the set-items tasks take (SessionTask is the other commands' form), under a readable name. */
package app.session;

/** A controller's command as the session runs it; it returns the answer or a future of it. */
public interface ControllerCallback {
    Object resolve(SessionCore session, SessionInfo controller, int order);
}
