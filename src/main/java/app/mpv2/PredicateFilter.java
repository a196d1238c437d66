/*
 * Accepts or rejects a property change using the track list provider alone.
 */
package app.mpv2;

import app.mpv.tracks.MpvTrackListProvider;

@SuppressWarnings("checkstyle:InnerTypeLast")
public interface PredicateFilter {

    boolean accepts(MpvTrackListProvider mpvEvents);
}
