/*
 * Filter that accepts or rejects a double value for a track list provider.
 */
package app.mpv2;

import app.mpv.tracks.MpvTrackListProvider;

@SuppressWarnings("checkstyle:InnerTypeLast")
public interface DoubleFilter {

    boolean filterDouble(MpvTrackListProvider mpvEvents, double value);
}
