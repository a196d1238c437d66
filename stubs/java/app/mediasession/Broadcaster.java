/* Stand-in for Media3's player-info sender under a readable name. */
package app.mediasession;

import java.util.List;

/** Sends the player's state and the changed commands to one controller. */
public interface Broadcaster {
    void broadcast(sessions.PlayerState playerInfo, y4.d2_2 controller, List commands);
}
