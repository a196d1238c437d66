/* Stand-in for Media3's Player.Listener: only the members the app calls. app.player.PlayerListener importers point here. */
package media;

import app.player.PlaybackError;

import java.util.List;

/** Receives a player's events; every method does nothing unless overridden. */
public interface PlayerListener {

    default void onEvents(MediaPlayer player, PlayerEvents events) {
    }

    default void onTimelineChanged(Timeline timeline, int reason) {
    }

    default void onMediaItemTransition(int index, Item item) {
    }

    default void onTracksChanged(TrackSet tracks) {
    }

    /** The first video frame after a new surface or item was drawn. */
    default void onRenderedFirstFrame() {
    }

    default void onPlaybackStateChanged(int state) {
    }

    default void onPlayingChanged(boolean isPlaying) {
    }

    default void onPlayerError(PlaybackError error) {
    }

    default void onPositionJump(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
    }

    default void onParametersChanged(PlaybackParameters parameters) {
    }

    default void onBufferInfoChanged(g1.m3_2 videoSize) {
    }

    /** Subtitle cues, older form. */
    default void onListUpdated(List list) {
    }

    /** Subtitle cues. */
    default void onListChanged(List list) {
    }

    default void onSkipSilenceEnabledChanged(boolean enabled) {
    }
}
