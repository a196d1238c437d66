/* Stand-in for Media3's SimpleBasePlayer as the app names it: only the members the app calls. g1.n2_2 is its shortened name and extends it. */
package app.player;

import android.os.Looper;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/**
 * A player (g1.o1_2, so a media.MediaPlayer) whose changes go to handler methods that the concrete
 * player overrides; each handler returns a future that is done when the change has been made. A
 * handler that is not overridden refuses its command, as Media3's does.
 */
public abstract class BasePlayer implements g1.o1_2 {

    /** Throws unless the caller is on the player's application looper. */
    public final void verifyApplicationThread() {
        if (Looper.myLooper() != getApplicationLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    private static IllegalStateException missing(String command) {
        return new IllegalStateException("Missing implementation to handle " + command);
    }

    protected ListenableFuture<?> handleSetPlayWhenReady(boolean playWhenReady) {
        throw missing("COMMAND_PLAY_PAUSE");
    }

    protected ListenableFuture<?> handlePrepare() {
        throw missing("COMMAND_PREPARE");
    }

    protected ListenableFuture<?> handleStop() {
        throw missing("COMMAND_STOP");
    }

    protected ListenableFuture<?> handleSetRepeatMode(int repeatMode) {
        throw missing("COMMAND_SET_REPEAT_MODE");
    }

    protected ListenableFuture<?> handleSetPlaybackParameters(g1.i1_2 parameters) {
        throw missing("COMMAND_SET_SPEED_AND_PITCH");
    }

    protected ListenableFuture<?> handleSetTrackSelectionParameters(g1.d3_2 parameters) {
        throw missing("COMMAND_SET_TRACK_SELECTION_PARAMETERS");
    }

    protected ListenableFuture<?> handleSetVolume(float volume) {
        throw missing("COMMAND_SET_VOLUME");
    }

    /** Replaces the playlist; startIndex -1 and TIME_UNSET keep the item's default position. */
    protected ListenableFuture<?> handleSetMediaItems(List mediaItems, int startIndex, long startPositionMs) {
        throw missing("COMMAND_SET_MEDIA_ITEM or COMMAND_CHANGE_MEDIA_ITEMS");
    }

    protected ListenableFuture<?> handleAddMediaItems(int index, List mediaItems) {
        throw missing("COMMAND_CHANGE_MEDIA_ITEMS");
    }

    protected ListenableFuture<?> handleReplaceMediaItems(int fromIndex, int toIndex, List mediaItems) {
        throw missing("COMMAND_CHANGE_MEDIA_ITEMS");
    }

    /** Seeks to a position in an item; seekCommand is the command that asked for it. */
    protected ListenableFuture<?> handleSeek(int mediaItemIndex, long positionMs, int seekCommand) {
        throw missing("seek command " + seekCommand);
    }
}
