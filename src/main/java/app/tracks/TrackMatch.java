/*
 * Builds, at construction, the override for one matched track. Each match becomes an override that
 * selects exactly one track of its group.
 */
package app.tracks;

import g1.e3_2;
import g1.z2_2;

import java.util.Collections;

/** A track group that matched a requested track, and the override that selects it. */
public final class TrackMatch {

    public final e3_2 group;
    public final int trackIndex;
    /** The override to put in the parameters for this match. */
    public final z2_2 override;

    public TrackMatch(e3_2 group, int trackIndex) {
        this.group = group;
        this.trackIndex = trackIndex;
        // The override takes the group's b and a one-element list holding trackIndex.
        this.override = new z2_2(group.b, Collections.singletonList(trackIndex));
    }
}
