/* Stand-in for Media3's Player interface: only the members the app calls. app.player.MediaPlayer and media.common.MediaPlayer importers point here. */
package media;

/**
 * A media player as its callers see it. Setters that need a command may be called only while
 * isCommandAvailable reports it: 1 play/pause, 13 speed and pitch, 15 repeat mode, 22 and 24 get
 * and set volume, 36 and 37 get and set the seek position, 38 and 39 get and set the content
 * position.
 */
public interface MediaPlayer {

    boolean isCommandAvailable(int command);

    /** Playback position in the current item, in ms. */
    long getCurrentPosition();

    /** Length of the current item, in ms. */
    long getDuration();

    /** 1 idle, 2 buffering, 3 ready, 4 ended. */
    int getPlaybackState();

    /**
     * True while playback is held back although it was asked to play (a suppression reason is
     * set). A player that has no such reason never is.
     */
    default boolean isSuspended() {
        return false;
    }

    /**
     * How far the current item is loaded, in ms. A player that does not report its buffer gives
     * the playback position, since at least that much has been read.
     */
    default long getBufferedPosition() {
        return getCurrentPosition();
    }

    void removeListener(PlayerListener listener);

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    PlaybackParameters getPlaybackParameters();

    void setPlaybackParameters(PlaybackParameters parameters);

    /** What the user asked of track selection: overrides and track types turned off. */
    TrackParameters getTrackParameters();

    void setTrackParameters(TrackParameters parameters);

    int getRepeatMode();

    void setRepeatMode(int repeatMode);

    float getVolume();

    void setVolume(float volume);

    long getContentPosition();

    void setContentPosition(long positionMs);

    long getSeekPosition();

    void setSeekPosition(long positionMs);

    /** Stops playing (command 1). */
    default void pause() {
        setPlayWhenReady(false);
    }

    /** Seeks 15 s forward, not past the end when the duration is known (command 12). */
    default void seekForward() {
        long duration = getDuration();
        long target = getCurrentPosition() + 15000L;
        // The step is fixed at 15 s here; Media3's BasePlayer uses getSeekForwardIncrement.
        setSeekPosition(duration < 0 ? target : Math.min(target, duration));
    }

    /** Seeks 5 s back, not before the start (command 11). */
    default void seekBack() {
        setSeekPosition(Math.max(getCurrentPosition() - 5000L, 0L));
    }

    /** Goes to the next item (command 9); a player of one item has none. */
    default void seekToNext() {
    }

    /** Goes to the previous item, or to the start of this one (command 7). */
    default void seekToPrevious() {
        // Always this item's start here; Media3's BasePlayer goes to the previous item if one
        // exists and playback is near the start.
        setSeekPosition(0L);
    }

    /** Whether the playlist plays shuffled; a player that offers no command 14 never does. */
    default boolean getShuffleModeEnabled() {
        return false;
    }

    /**
     * The argument is ignored here, unlike a Media3 player that offers command 14.
     */
    default void setShuffleModeEnabled(boolean enabled) {
    }
}
