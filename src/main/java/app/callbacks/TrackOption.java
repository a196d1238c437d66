/*
 * A track list row: index selects one track within its group's TrackGroup. The nested Group pairs
 * that TrackGroup with one boolean per track, read by the same index.
 */
package app.callbacks;

import media.TrackGroup;

/**
 * One row of the track selection list: a track of a group the player offers, with its label.
 */
public final class TrackOption {
    public final Group group;
    /** The track's index within its group. */
    public final int index;
    public final String label;

    public TrackOption(Group group, int index, String label) {
        this.group = group;
        this.index = index;
        this.label = label;
    }

    /**
     * A track group as the player offers it, and per track whether it is selected.
     */
    public static final class Group {
        public final TrackGroup trackGroup;
        public final boolean[] supported;

        public Group(TrackGroup trackGroup, boolean[] supported) {
            this.trackGroup = trackGroup;
            this.supported = supported;
        }
    }
}
