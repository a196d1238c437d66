/*
 * With one method it can be written as a lambda or a method reference.
 */
package app.listeners;

import app.tracks.TrackInfo;

/** Told a track event of the player: its type, the track and the request's token. */
public interface TrackListener {

    void onTrackEvent(int event, TrackInfo track, int token);
}
