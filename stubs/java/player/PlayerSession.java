/* Stand-in for Media3's ExoPlayerImpl analytics side: only the members the app calls. */
package player;

import analytics.EventDispatcher;

/** A player's analytics collector. */
public class PlayerSession {

    public final EventDispatcher analytics;

    public PlayerSession(EventDispatcher analytics) {
        this.analytics = analytics;
    }
}
