/*
 * Runs one of three actions on shared player components. Action 0 marks the clock ready in state 2
 * and calls stopPlayback. Action 1 handles an idle player, either looping back to position 0 or
 * rearming the clock in state 2. Any other action resets a session whose client was created.
 * MpvPlayerState registers actions 0 and 1 as event handlers and posts the last one on mpv's
 * shutdown event.
 */
package app.mpv2;

import app.ref.MpvRef;
import app.holder.PlayerComponents;
import app.mpv.MpvPlayer;
import app.mpv.PlaybackCommands;
import app.mpv.tracks.FlagPair;
import app.mpv.tracks.PlaybackClock;
import app.counter.Counter;
import j1.AppConstants;
import player.mpv.MpvPlaybackController;

import com.bumptech.glide.f_2;

/**
 * Runs one of several player event actions, selected by {@code action}.
 */
public final class PlayerCommandTask implements Runnable {

    public final int action;
    public final PlayerComponents playerState;

    /**
     * Creates a new runnable.
     *
     * @param playerState          shared mpv player state
     * @param action which action to run (0, 1, or any other value)
     */
    public PlayerCommandTask(PlayerComponents playerState, int action) {
        this.action = action;
        this.playerState = playerState;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                stepActionStartFallback(playerState);
                break;
            case 1:
                stepActionMaybeRebufferIdle(playerState);
                break;
            default:
                stepActionDestroyLeakedClient(playerState);
                break;
        }
    }

    private static void stepActionStartFallback(PlayerComponents playerState) {
        ((Counter) playerState.retryCounter).count = 0;
        PlaybackClock clock = (PlaybackClock) playerState.clock;
        clock.pendingStart = true;
        clock.ready = true;
        clock.seeking = false;
        clock.state = 2;
        PlaybackCommands commands = (PlaybackCommands) playerState.commandExecutor;
        commands.stopPlayback();
    }

    private static void stepActionMaybeRebufferIdle(PlayerComponents playerState) {
        PlaybackCommands commands = (PlaybackCommands) playerState.commandExecutor;
        @SuppressWarnings("resource")
        MpvPlayer player = commands.mpvPlayer;
        // Nothing happens unless the player is idle and no seek is pending.
        if (player.isIdle()) {
            PlaybackClock clock = (PlaybackClock) playerState.clock;
            MpvPlaybackController pc = (MpvPlaybackController) playerState.playbackController;
            if (!pc.seekState.hasPendingSeek) {
                // This applies with repeatMode 1 in state 3, when the clock is not ended and has a
                // valid end, and the position after f_2.clampTimeUs is at or past duration minus
                // 1000, clamped at 0. Then playback seeks to 0 instead; for example, duration
                // 60000 and position 59500 loop back.
                if (commands.propertyStore.repeatMode == 1 && clock.state == 3) {
                    long pos = clock.currentTime;
                    if (!clock.isEnded()
                            && clock.hasValidEnd()
                            && f_2.clampTimeUs(pos) >= AppConstants.clamp(clock.duration - 1000L, 0L, Long.MAX_VALUE)) {
                        FlagPair flags = (FlagPair) playerState.seekFlags;
                        flags.second = true;
                        clock.onSeek(0L);
                        player.playerState.positionUs = 0;
                        commands.stopPlayback();
                        return;
                    }
                }
                // Otherwise the clock is rearmed in state 2 with seeking set, its max position at
                // the current time and pendingOffset at Long.MIN_VALUE + 1.
                clock.ready = true;
                clock.seeking = true;
                clock.anchor.needsReset = true;
                clock.maxPosition = clock.currentTime;
                clock.adjusting = false;
                clock.pendingOffset = -9223372036854775807L;
                clock.state = 2;
                commands.stopPlayback();
            }
        }
    }

    private static void stepActionDestroyLeakedClient(PlayerComponents playerState) {
        MpvSession session = ((PlaybackCommands) playerState.commandExecutor).mpvPlayer.nativeLoader;
        MpvFlags flags = session.flags;
        // Only a created client is reset, and reset clears created, so a repeated shutdown event
        // does nothing. destroying is read first because reset clears it.
        if (flags.created) {
            boolean inDestroy = session.destroying;
            session.reset();
            // A shutdown that shutdown() did not start ends playback with error 1004.
            if (!inDestroy) {
                @SuppressWarnings("resource")
                MpvPlayer player = (MpvPlayer) session.components.appliedStrings;
                player.stopWithError(MpvRef.createError(1004, "mpv shut down unexpectedly", null));
            }
        }
    }
}
