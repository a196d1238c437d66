/* Stand-in for Media3's TrackGroupArray: only the members the app calls. */
package source;

import media.TrackGroupInfo;

import java.util.Arrays;

/** The track groups a period offers, in order. */
public final class TrackList {
    public final int length;
    private final TrackGroupInfo[] groups;

    public TrackList(TrackGroupInfo... groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public TrackGroupInfo get(int index) {
        return groups[index];
    }

    /** The index of a group, or -1. */
    public int indexOf(TrackGroupInfo group) {
        return Arrays.asList(groups).indexOf(group);
    }
}
