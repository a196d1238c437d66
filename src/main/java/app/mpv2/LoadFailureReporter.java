/*
 * Handles the end of a file that mpv reports for one load. A report from an older load is dropped,
 * and a positive retry count may absorb it. Otherwise the seek state is cleared, and the player
 * either stops with an error or moves to the next item. MpvPlayerState runs it on the player's
 * handler with the load id that was current when mpv ended the file.
 */
package app.mpv2;

import android.net.Uri;
import android.text.TextUtils;

import androidx.media3.mpvplayer.nativebridge.MpvClient;

import app.pager.RangePagerAdapter;
import app.ref.MpvRef;
import media.Item;
import app.digest.LogFormat;
import app.holder.PlayerComponents;
import app.mpv.MpvPlayer;
import app.mpv.PlaybackCommands;
import app.mpv.tracks.PlaybackClock;
import app.player.PlaylistState;
import app.counter.Counter;
import player.mpv.MpvPlaybackController;
import player.mpv.SeekState;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Runnable that handles a playback failure for the load it was created for.
 */
public final class LoadFailureReporter implements Runnable {

    public final MpvPlayerState owner;
    public final long loadId;
    public final int mode;
    public final int errorCode;
    public final String errorPrefix;

    public LoadFailureReporter(MpvPlayerState owner, long loadId, int mode, int errorCode, String errorPrefix) {
        this.owner = owner;
        this.loadId = loadId;
        this.mode = mode;
        this.errorCode = errorCode;
        this.errorPrefix = errorPrefix;
    }

    @Override
    public void run() {
        @SuppressWarnings("resource")
        MpvPlayer player;
        @SuppressWarnings("resource")
        PlaybackCommands commands;

        // The store's atomic id has moved on, so this report belongs to an earlier load and is
        // ignored.
        if (((AtomicLong) owner.store.value).get() != loadId) return;

        PlayerComponents ps = owner.controller;
        commands = (PlaybackCommands) ps.commandExecutor;
        player = commands.mpvPlayer;
        Counter fc             = (Counter) ps.retryCounter;
        MpvPlaybackController pc = (MpvPlaybackController) ps.playbackController;
        SeekState ss  = pc.seekState;

        // With no seek in progress and no audio sink, each report uses up one retry. For example,
        // a count of 2 absorbs two reports, and the third goes on.
        if (ss.hasPendingSeek == false
                && ss.audioSink == null && !ss.positionPending && !ss.seekPending) {
            if (fc.count > 0) {
                fc.count--;
                return;
            }
        }
        // Any report that gets this far leaves no retries queued.
        fc.count = 0;

        PlaybackClock clock = (PlaybackClock) ps.clock;
        boolean seekFailed = clock.finishSeek();
        pc.resetSeekState();

        // An error is raised when the seek could not finish, when mode is 4 or when mpv gave a
        // negative code. Otherwise the next item is played, and if there is none the audio is
        // released and stopPlayback is called.
        if (seekFailed || mode == 4 || errorCode < 0) {
            RangePagerAdapter clientHolder = (RangePagerAdapter) ps.handler;
            PlaylistState playlist = (PlaylistState) ps.playlist;
            Item item       = playlist.getCurrentItem();
            Uri uri     = null;
            if (item != null) {
                uri  = item.uri;
            }
            MpvClient c   = (MpvClient) clientHolder.client;
            String resolved = seekFailed ? "mpv failed to load media" : "mpv playback failed";
            String original = c.getLastProblemMessage();
            // For a negative code with a non-empty prefix, the prefix replaces an empty or
            // identical message. Any other message is joined after the prefix with ": ".
            if (errorCode < 0 && !TextUtils.isEmpty(errorPrefix)) {
                original = (TextUtils.isEmpty(original) || errorPrefix.equals(original))
                        ? errorPrefix
                        : LogFormat.join(errorPrefix, ": ", original);
            }
            String message  = RangePagerAdapter.combineMessages(resolved, original);
            int code = MpvRegistry.mapErrorCode(uri, errorCode);
            player.stopWithError(MpvRef.createError(code, message, c.getLastThrowable()));
        } else {
            if (!player.playNext()) {
                player.releaseAudio();
                commands.stopPlayback();
            }
        }
    }
}
