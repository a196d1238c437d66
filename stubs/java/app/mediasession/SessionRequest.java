/* Stand-in for Media3's MediaSessionStub.SessionTask under a readable name. */
package app.mediasession;

/** A controller's request, run on the session's thread; it returns the answer. */
public interface SessionRequest {
    Object run(y4.v1_2 session, y4.d2_2 controller);
}
