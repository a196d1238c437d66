/*
 * Pairs a player with the shared playback state; stopPlayback only forwards to
 * MpvPlayer.stopPlayback.
 */
package app.mpv;

import app.mpv.tracks.PlaybackState2;

public final class PlaybackCommands {
    public final PlaybackState2 propertyStore;
    public final MpvPlayer mpvPlayer;

    public PlaybackCommands(MpvPlayer player, PlaybackState2 trackStr) {
        this.mpvPlayer = player;
        this.propertyStore = trackStr;
    }

    public void stopPlayback() {
        mpvPlayer.stopPlayback();
    }
}
