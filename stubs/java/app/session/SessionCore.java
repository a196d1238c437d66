/* Stand-in for Media3's MediaSessionImpl as the set-items commands see it, under a readable name. */
package app.session;

import app.collect.ImmutableList;

/** A session as a controller's set-items command reaches it: its player and the items it takes. */
public abstract class SessionCore {
    /** The player as the session shows it to controllers. */
    public g1.o1_2 player;

    /** Makes sure the session's player is there before it is read. */
    public abstract void ensureInitialized();

    /**
     * Takes the items a controller sets, from the index and position (-1 and C.TIME_UNSET for the
     * default); returns the command's result or a future of it.
     */
    public abstract Object buildResult(SessionInfo controller, ImmutableList items, int startIndex, long startPositionMs);
}
