/* Stand-in for Media3's Tracks as the tracks-changed event carries it: only the members the app calls. */
package media;

/** The tracks of a tracks-changed event. */
public class TrackSummary {

    public final TrackSet tracks;

    public TrackSummary(TrackSet tracks) {
        this.tracks = tracks;
    }
}
