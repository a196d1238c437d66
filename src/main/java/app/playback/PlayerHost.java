/*
 * Holds the track dispatcher that a playback host passes its track events through; it is fixed at
 * construction.
 */
package app.playback;

/** A playback host whose dispatcher hands track events to the listener. */
public class PlayerHost {

    public final analytics.TrackDispatcher dispatcher;

    public PlayerHost(analytics.TrackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
