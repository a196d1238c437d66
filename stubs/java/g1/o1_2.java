/* Stand-in for Media3's Player (shortened g1 package): only the members the app calls. It is the media.MediaPlayer stand-in under its shortened name; the short names hand on to the readable ones. */
package g1;

import android.os.Looper;

import java.util.Collections;
import java.util.List;

import media.PlaybackParameters;
import media.PlayerListener;

/**
 * A media player as the app's playback code sees it (see {@link media.MediaPlayer}), with its
 * playlist, tracks, listeners and looper. Command numbers: 1 play/pause, 2 prepare, 3 stop, 5 seek
 * in the current item, 6 and 7 seek to the previous item / previous, 8 and 9 seek to the next item
 * / next, 10 seek to an item, 13 speed and pitch, 15 repeat mode, 20 change items, 24 set volume,
 * 29 set track selection parameters, 31 set an item.
 */
public interface o1_2 extends media.MediaPlayer {

    /** C.TIME_UNSET: no position given, the item's default position is used. */
    long TIME_UNSET = -9223372036854775807L;

    /** The looper the player must be used on. */
    Looper getApplicationLooper();

    /** 1 idle, 2 buffering, 3 ready, 4 ended. */
    int getPlaybackState();

    void prepare();

    void stop();

    /** The item that plays now, or null when the playlist is empty. */
    y0_2 getCurrentMediaItem();

    int getCurrentMediaItemIndex();

    /** The current item's index, as the session's set-items commands read it. */
    default int getCurrentIndex() {
        return getCurrentMediaItemIndex();
    }

    int getMediaItemCount();

    /** Replaces the playlist and starts at the given item and position (TIME_UNSET: its default). */
    void setMediaItems(List items, int startIndex, long startPositionMs);

    /** Inserts items into the playlist at the index. */
    void addMediaItems(int index, List items);

    /** Replaces the items from fromIndex (inclusive) to toIndex (exclusive) with the given ones. */
    void replaceMediaItems(int fromIndex, int toIndex, List items);

    /** Seeks to a position (TIME_UNSET: the default position) in the item at the index. */
    void seekTo(int mediaItemIndex, long positionMs);

    /** The playlist as a timeline. */
    x2 getCurrentTimeline();

    /** The track groups of the current item. */
    f3_2 getCurrentTracks();

    /** The editions of the current media (app.player.EditionItem), in order; empty when it has none. */
    List getEditions();

    /** Switches the current media to this edition. A player that reads no editions offers none to pick. */
    default void selectEdition(model.Edition edition) {
    }

    /** The chapters of the current media (app.player.ChapterItem), in order; empty when it has none. */
    default List getChapters() {
        return Collections.emptyList();
    }

    /** Moves playback to the start of this chapter. A player that reads no chapters offers none to pick. */
    default void selectChapter(app.player.ChapterItem chapter) {
    }

    d3_2 getTrackSelectionParameters();

    void setTrackSelectionParameters(d3_2 parameters);

    void addListener(PlayerListener listener);

    void removeListener(PlayerListener listener);

    /** Playing: ready and asked to play. */
    default boolean isPlaying() {
        // Unlike Media3, where a playback suppression reason also makes isPlaying false, this stub
        // checks only the playback state and play-when-ready.
        return getPlaybackState() == 3 && getPlayWhenReady();
    }

    /** Whether a media session may publish this player. */
    default boolean canAdvertiseSession() {
        return true;
    }

    /** The commands the player offers now: each command number asked of isCommandAvailable. */
    default CommandSet getAvailableCommands() {
        CommandSetBuilder builder = new CommandSetBuilder();
        for (int command = 0; command <= 40; command++) {
            builder.b(command, isCommandAvailable(command));
        }
        return builder.c();
    }

    /** Plays one item from a position (TIME_UNSET: its default position). */
    default void setMediaItem(media.Item item, long startPositionMs) {
        setMediaItems(Collections.singletonList(item), 0, startPositionMs);
    }

    default void play() {
        setPlayWhenReady(true);
    }

    default void pause() {
        setPlayWhenReady(false);
    }

    /** The index seekToNext and seekToNextMediaItem go to, or -1; repeat-all wraps round. */
    default int nextMediaItemIndex() {
        // Plain index order: unlike Media3, this stub ignores shuffle mode.
        int index = getCurrentMediaItemIndex();
        int count = getMediaItemCount();
        if (index + 1 < count) {
            return index + 1;
        }
        return getRepeatMode() == 2 && count > 0 ? 0 : -1;
    }

    /** The index seekToPrevious and seekToPreviousMediaItem go to, or -1; repeat-all wraps round. */
    default int previousMediaItemIndex() {
        int index = getCurrentMediaItemIndex();
        int count = getMediaItemCount();
        if (index > 0) {
            return index - 1;
        }
        return getRepeatMode() == 2 && count > 0 ? count - 1 : -1;
    }

    // The short names the shortened callers use.

    default Looper a1() {
        return getApplicationLooper();
    }

    default CommandSet n() {
        return getAvailableCommands();
    }

    default boolean W0(int command) {
        return isCommandAvailable(command);
    }

    default int g() {
        return getPlaybackState();
    }

    default int e() {
        return getPlaybackState();
    }

    /** Whether the player is asked to play (getPlayWhenReady). */
    default boolean d1() {
        return getPlayWhenReady();
    }

    default boolean P0() {
        return canAdvertiseSession();
    }

    /** Plays (resumes after a pause, a seek or a subtitle taken in place). */
    default void m0() {
        play();
    }

    default i1_2 h() {
        PlaybackParameters parameters = getPlaybackParameters();
        return parameters instanceof i1_2 ? (i1_2) parameters : new i1_2(parameters.speed, parameters.pitch);
    }

    default void f(i1_2 parameters) {
        setPlaybackParameters(parameters);
    }

    /** The current item, as the app's playback actions name it. */
    default y0_2 getCurrentItem() {
        return getCurrentMediaItem();
    }

    /** Media3's setRepeatMode, as the app's playback actions name it. */
    default void setMode(int repeatMode) {
        setRepeatMode(repeatMode);
    }

    default y0_2 O0() {
        return getCurrentMediaItem();
    }

    default int o0() {
        return getCurrentMediaItemIndex();
    }

    default void X(List items, int startIndex, long startPositionMs) {
        setMediaItems(items, startIndex, startPositionMs);
    }

    /** Replaces the playlist; playback starts at the first item's default position. */
    default void K0(List items) {
        setMediaItems(items, 0, TIME_UNSET);
    }

    /** Plays one item from its default position. */
    default void K(y0_2 item) {
        setMediaItem(item, TIME_UNSET);
    }

    /** Adds one item at the end of the playlist. */
    default void M(y0_2 item) {
        addMediaItems(getMediaItemCount(), Collections.singletonList(item));
    }

    default void S(y0_2 item, long startPositionMs) {
        setMediaItem(item, startPositionMs);
    }

    /** Replaces the item at the index. */
    default void H(int index, y0_2 item) {
        replaceMediaItems(index, index + 1, Collections.singletonList(item));
    }

    /**
     * Seeks to the previous item when there is one and the position is at most 3 s into the
     * current item; otherwise to the start of the current item (seekToPrevious).
     */
    default void W() {
        int previous = previousMediaItemIndex();
        // Unlike Media3, this stub fixes the limit at 3000 ms instead of using the player's max
        // seek-to-previous position. It still seeks on an empty playlist, and it has no special
        // case for a live item that can't be seeked.
        if (previous != -1 && getCurrentPosition() <= 3000L) {
            seekTo(previous, TIME_UNSET);
        } else {
            seekTo(getCurrentMediaItemIndex(), 0L);
        }
    }

    @Override
    default void seekToPrevious() {
        W();
    }

    @Override
    default void seekToNext() {
        F0();
    }

    /** Seeks to the default position of the previous item, if there is one. */
    default void y() {
        int previous = previousMediaItemIndex();
        if (previous != -1) {
            seekTo(previous, TIME_UNSET);
        }
    }

    /** Seeks to the default position of the next item, if there is one (seekToNext). */
    default void F0() {
        // When there is no next item, this stub does nothing, whereas Media3 seeks a live, dynamic
        // current item to its default position.
        int next = nextMediaItemIndex();
        if (next != -1) {
            seekTo(next, TIME_UNSET);
        }
    }

    /** Seeks to the default position of the next item, if there is one. */
    default void h0() {
        F0();
    }

    /** Seeks 5 s back in the current item, not before its start (seekBack). */
    default void z0() {
        // This stub fixes the step at 5000 ms, where Media3 uses the player's seek-back increment.
        seekTo(getCurrentMediaItemIndex(), Math.max(getCurrentPosition() - 5000L, 0L));
    }

    /** Seeks 15 s forward in the current item, not past its end when the duration is known (seekForward). */
    default void A0() {
        // This stub fixes the step at 15000 ms, where Media3 uses the player's seek-forward
        // increment.
        long target = getCurrentPosition() + 15000L;
        long duration = getDuration();
        seekTo(getCurrentMediaItemIndex(), duration == TIME_UNSET ? target : Math.min(target, duration));
    }

    default f3_2 j0() {
        return getCurrentTracks();
    }

    default d3_2 C0() {
        return getTrackSelectionParameters();
    }

    default void c0(d3_2 parameters) {
        setTrackSelectionParameters(parameters);
    }

    default void R(PlayerListener listener) {
        addListener(listener);
    }

    default void T(PlayerListener listener) {
        removeListener(listener);
    }
}
