/* Stand-in for Media3's video-surface listener of a player: only the members the app calls. */
package player;

import media.engine.PlayerCore;

/** Ties a surface holder to the player that draws into it. */
public class SurfaceListener {

    public final PlayerCore owner;

    public SurfaceListener(PlayerCore owner) {
        this.owner = owner;
    }
}
