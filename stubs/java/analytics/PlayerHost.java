/* Stand-in for Media3's load-event dispatcher of a child source: only the members the app calls. */
package analytics;

/** A child source's event side, which passes events to its parent's dispatcher. */
public class PlayerHost {

    public final TrackDispatcher parent;

    public PlayerHost(TrackDispatcher parent) {
        this.parent = parent;
    }
}
