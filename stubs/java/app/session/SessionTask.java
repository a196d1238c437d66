/* Stand-in for Media3's MediaSessionStub.SessionTask under a readable name. */
package app.session;

/** A controller's command as the session runs it; it returns the answer or a future of it. */
public interface SessionTask {
    Object run(SessionImpl session, ClientInfo clientInfo, int sequence);
}
