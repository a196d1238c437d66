/*
 * An immutable pair: both fields are final and are set only by the constructor.
 */
package app.dispatch2;

import media.TrackSummary;

/** A change of the tracks a media source offers: the new tracks and the source they belong to. */
public final class TracksEvent {

    public final TrackSummary tracks;
    public final Object source;

    public TracksEvent(TrackSummary tracks, Object source) {
        this.tracks = tracks;
        this.source = source;
    }
}
