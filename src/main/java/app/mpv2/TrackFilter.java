/*
 * Filters a change against the track list provider, told whether tracks are mutated.
 */
package app.mpv2;

import app.mpv.tracks.MpvTrackListProvider;

@SuppressWarnings("checkstyle:InnerTypeLast")
public interface TrackFilter {

    boolean filterTrack(MpvTrackListProvider mpvEvents, boolean isTrackMutation);
}
