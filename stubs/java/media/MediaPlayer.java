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

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    PlaybackParameters getPlaybackParameters();

    void setPlaybackParameters(PlaybackParameters parameters);

    int getRepeatMode();

    void setRepeatMode(int repeatMode);

    float getVolume();

    void setVolume(float volume);

    long getContentPosition();

    void setContentPosition(long positionMs);

    long getSeekPosition();

    void setSeekPosition(long positionMs);
}
