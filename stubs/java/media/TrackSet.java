/* Stand-in for Media3's Tracks: only the members the app calls. app.player.TrackSet and player.TrackSet importers point here. */
package media;

import java.util.Collections;
import java.util.List;

/** The track groups a player offers, with what is selected in each. */
public class TrackSet {

    public static final TrackSet EMPTY = new TrackSet(Collections.emptyList());

    public final List<TrackGroup> trackGroups;

    /**
     * Keeps the list as given; Media3's Tracks takes an immutable copy.
     */
    public TrackSet(List<TrackGroup> trackGroups) {
        this.trackGroups = trackGroups;
    }
}
