/* Stand-in for Media3's session state snapshot under a readable name. */
package app.session;

/** What a session is doing: the player state it reports and whether it is released. */
public final class SessionState {
    public final sessions.PlayerState playerInfo;
    public final boolean released;

    public SessionState(sessions.PlayerState playerInfo, boolean released) {
        this.playerInfo = playerInfo;
        this.released = released;
    }
}
