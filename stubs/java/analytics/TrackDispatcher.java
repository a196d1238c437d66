/* Stand-in for Media3's load-event dispatcher: only the members the app calls. */
package analytics;

/** Hands load events of one source to its listener. */
public class TrackDispatcher {

    public final tracking.TrackListener listener;

    public TrackDispatcher(tracking.TrackListener listener) {
        this.listener = listener;
    }
}
