/* Stand-in for Media3's ForwardingPlayer (shortened g1 package): only the members the app calls. */
package g1;

import java.util.List;

/** A player (o1_2) that hands every call on to the player it wraps; subclasses change single calls. */
public class c0_2 implements o1_2 {
    /** The wrapped player. */
    public final o1_2 c;

    public c0_2(o1_2 player) {
        this.c = player;
    }

    /** The commands the player offers. */
    public CommandSet n() {
        return c.n();
    }

    /** Sets the playlist, the item to start at and the start position. */
    public void X(List items, int startIndex, long startPositionMs) {
        c.X(items, startIndex, startPositionMs);
    }

    /** Sets the playlist. */
    public void K0(List items) {
        c.K0(items);
    }

    /** Plays one item from its default position. */
    public void K(y0_2 item) {
        c.K(item);
    }

    /** Adds one item. */
    public void M(y0_2 item) {
        c.M(item);
    }

    /** Plays one item from a position. */
    public void S(y0_2 item, long startPositionMs) {
        c.S(item, startPositionMs);
    }

    public void W() {
        c.W();
    }

    public void F0() {
        c.F0();
    }

    public void y() {
        c.y();
    }

    public void h0() {
        c.h0();
    }

    public void z0() {
        c.z0();
    }

    public void A0() {
        c.A0();
    }

    public void stop() {
        c.stop();
    }

    @Override
    public android.os.Looper getApplicationLooper() {
        return c.getApplicationLooper();
    }

    @Override
    public int getPlaybackState() {
        return c.getPlaybackState();
    }

    @Override
    public void prepare() {
        c.prepare();
    }

    @Override
    public y0_2 getCurrentMediaItem() {
        return c.getCurrentMediaItem();
    }

    @Override
    public int getCurrentMediaItemIndex() {
        return c.getCurrentMediaItemIndex();
    }

    @Override
    public int getMediaItemCount() {
        return c.getMediaItemCount();
    }

    @Override
    public void setMediaItems(List items, int startIndex, long startPositionMs) {
        c.setMediaItems(items, startIndex, startPositionMs);
    }

    @Override
    public void addMediaItems(int index, List items) {
        c.addMediaItems(index, items);
    }

    @Override
    public void replaceMediaItems(int fromIndex, int toIndex, List items) {
        c.replaceMediaItems(fromIndex, toIndex, items);
    }

    @Override
    public void seekTo(int mediaItemIndex, long positionMs) {
        c.seekTo(mediaItemIndex, positionMs);
    }

    @Override
    public List getEditions() {
        return c.getEditions();
    }

    @Override
    public void selectEdition(model.Edition edition) {
        c.selectEdition(edition);
    }

    @Override
    public List getChapters() {
        return c.getChapters();
    }

    @Override
    public void selectChapter(app.player.ChapterItem chapter) {
        c.selectChapter(chapter);
    }

    @Override
    public x2 getCurrentTimeline() {
        return c.getCurrentTimeline();
    }

    @Override
    public f3_2 getCurrentTracks() {
        return c.getCurrentTracks();
    }

    @Override
    public d3_2 getTrackSelectionParameters() {
        return c.getTrackSelectionParameters();
    }

    @Override
    public void setTrackSelectionParameters(d3_2 parameters) {
        c.setTrackSelectionParameters(parameters);
    }

    @Override
    public void addListener(media.PlayerListener listener) {
        // Registers the listener itself on the wrapped player, so callbacks such as onEvents name
        // the wrapped player as their source; Media3's ForwardingPlayer wraps each listener so
        // that they name the forwarding player instead.
        c.addListener(listener);
    }

    @Override
    public void removeListener(media.PlayerListener listener) {
        c.removeListener(listener);
    }

    @Override
    public boolean isPlaying() {
        return c.isPlaying();
    }

    @Override
    public boolean isCommandAvailable(int command) {
        return c.isCommandAvailable(command);
    }

    @Override
    public long getCurrentPosition() {
        return c.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return c.getDuration();
    }

    @Override
    public boolean getPlayWhenReady() {
        return c.getPlayWhenReady();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        c.setPlayWhenReady(playWhenReady);
    }

    @Override
    public media.PlaybackParameters getPlaybackParameters() {
        return c.getPlaybackParameters();
    }

    @Override
    public void setPlaybackParameters(media.PlaybackParameters parameters) {
        c.setPlaybackParameters(parameters);
    }

    @Override
    public media.TrackParameters getTrackParameters() {
        return c.getTrackParameters();
    }

    @Override
    public void setTrackParameters(media.TrackParameters parameters) {
        c.setTrackParameters(parameters);
    }

    @Override
    public int getRepeatMode() {
        return c.getRepeatMode();
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        c.setRepeatMode(repeatMode);
    }

    @Override
    public float getVolume() {
        return c.getVolume();
    }

    @Override
    public void setVolume(float volume) {
        c.setVolume(volume);
    }

    @Override
    public long getContentPosition() {
        return c.getContentPosition();
    }

    @Override
    public void setContentPosition(long positionMs) {
        c.setContentPosition(positionMs);
    }

    @Override
    public long getSeekPosition() {
        return c.getSeekPosition();
    }

    @Override
    public void setSeekPosition(long positionMs) {
        c.setSeekPosition(positionMs);
    }
}
