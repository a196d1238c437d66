/* Stand-in for Media3's session state listener under a readable name. */
package app.session;

/** Learns the session's state when a controller asks for it. */
public interface SessionStateCallback {
    void onState(SessionState state, ClientInfo clientInfo);
}
