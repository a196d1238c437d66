/* Stand-in for the player library's analytics session: only the members the app calls. */
package analytics;

import media.engine.PlayerCore;

/** The player an analytics session measures, and the session's id. */
public final class TrackerSession {

    public PlayerCore player;
    public String sessionId;
}
