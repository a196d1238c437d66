/*
 * Watches a player and works out how far ahead of playback to preload. It re-runs checkPosition on
 * each player event and on a one-second check it reschedules itself. Each accepted window is
 * posted to the session host's handler as a PositionPreloadTask. player, playbackHandler, handler,
 * currentTrack and config are set from outside; checkPosition does nothing until all are present
 * and preloading is enabled. stopPreloading undoes this and resets the fields, after which the
 * check loop ends because handler and player are null.
 */
package preload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import actions.ActionTask;

import builder.ControllerBuilder;

import cache.CacheManager;

import app.common.CallbackTask;

import drm.SessionManager;

import factory.SourceFactory;

import media.Item;
import media.ItemProperties;
import media.MediaPlayer;
import media.PlaybackParameters;
import media.PlayerListener;
import media.PositionInfo;
import media.Timeline;
import media.TrackParameters;

import playback.ItemConverter;

import session.SessionHost;

import java.util.concurrent.ExecutorService;

public final class PlayerPreloadController implements PlayerListener {

    public final TrackParameters trackParameters;
    public final CacheManager cacheManager;
    /** The options the preloading player was built with. */
    public final app.player.PlayerOptions options;
    /** The cache preload reads go through first. */
    public final cache.MediaCache cache;
    /** The upstream factory of the preload reader (the HTTP factory with the item's headers). */
    public final app.timeline.TimelineController dataSourceFactory;
    /** The danmaku style host the preload reader carries. */
    public final app.danmaku.DanmakuStyleHost host;
    public final SourceFactory mediaSourceFactory;
    public final ItemConverter mediaItemConverter;
    public final SessionManager drmSessionManager;
    public MediaPlayer player;
    public SessionHost playbackHandler;
    public ExecutorService executor;
    public Handler handler;
    public PreloadConfig config;
    /**
     * Start of the last window posted, used as the base of the throttle; -9223372036854775807
     * means no window was posted since the last reset.
     */
    public long lastPreloadPositionMs;
    public boolean isReleased;
    public Item currentTrack;
    public final HandlerThread thread;
    public final CallbackTask checkRunnable;
    public final Looper looper;

    public PlayerPreloadController(ControllerBuilder builder) {
        this.mediaSourceFactory = (SourceFactory) builder.sourceFactory;
        this.drmSessionManager = (SessionManager) builder.sessionManager;
        this.mediaItemConverter = (ItemConverter) builder.itemConverter;
        this.trackParameters = (TrackParameters) builder.trackParameters;
        this.cacheManager = (CacheManager) builder.cacheManager;
        this.options = (app.player.PlayerOptions) builder.options;
        this.cache = (cache.MediaCache) builder.cacheManager;
        this.dataSourceFactory = (app.timeline.TimelineController) builder.sourceFactory;
        this.host = (app.danmaku.DanmakuStyleHost) builder.host;
        // The thread is started before getLooper is called, because a HandlerThread only has a
        // looper once it runs.
        HandlerThread handlerThread = new HandlerThread("Media3:DiskPreload");
        handlerThread.start();
        this.looper = handlerThread.getLooper();
        this.thread = handlerThread;
        this.checkRunnable = new CallbackTask(this, 26);
        // DEFAULT has isEnabled false, so checkPosition stops early until a config that enables
        // preloading is assigned.
        this.config = PreloadConfig.DEFAULT;
        // With no earlier window recorded, the first check that gets this far posts a window
        // without throttling.
        this.lastPreloadPositionMs = -9223372036854775807L;
    }


    /**
     * Removing the pending check first keeps at most one check queued, so a new call restarts the
     * delay instead of stacking checks; while handler is null nothing is scheduled.
     */
    public final void scheduleCheck(long delay) {
        if (handler == null) {
            return;
        }
        CallbackTask r = checkRunnable;
        handler.removeCallbacks(r);
        handler.postDelayed(r, delay);
    }

    public final void checkPosition() {
        // These returns do not reschedule, so the periodic check stops until an event or
        // scheduleCheck starts it again.
        if (isReleased || player == null || currentTrack == null || playbackHandler == null) {
            return;
        }

        SessionHost host = playbackHandler;
        MediaPlayer mediaPlayer = player;

        Handler hostHandler = (Handler) host.handler;
        if (!config.isEnabled) {
            return;
        }
        // While command 16 is unavailable, nothing is preloaded, but the check keeps retrying
        // every second.
        if (!mediaPlayer.isCommandAvailable(16)) {
            scheduleCheck(1000L);
            return;
        }

        int playerState = mediaPlayer.getPlaybackState();
        // In states 1 and 4, or while suspended, the host gets a kind 27 task and no window is
        // posted.
        if (playerState == 1 || playerState == 4 || mediaPlayer.isSuspended()) {
            hostHandler.post(new CallbackTask(host, 27));
            scheduleCheck(1000L);
            return;
        }

        long durationMs = mediaPlayer.getDuration();
        // A duration of zero or less gives no end to measure the window against, so the check
        // waits.
        if (durationMs <= 0) {
            scheduleCheck(1000L);
            return;
        }

        long player1PositionMs = mediaPlayer.getCurrentPosition();
        long totalBufferedDurationMs = mediaPlayer.getBufferedPosition();
        // Start a little behind the buffered position, but never before the playback position.
        long backStepMs = Math.min(5000L, config.durationMs / 10L);
        long validatedStableBufferedMs = Math.max(player1PositionMs, Math.max(player1PositionMs, totalBufferedDurationMs) - backStepMs);

        // A start at or past the end leaves nothing to preload.
        if (validatedStableBufferedMs >= durationMs) {
            hostHandler.post(new CallbackTask(host, 27));
            scheduleCheck(1000L);
            return;
        }

        long lastPreloadPositionMs = this.lastPreloadPositionMs;
        // A position jump or a stop resets lastPreloadPositionMs, and moving backwards skips the
        // throttle.
        if (lastPreloadPositionMs != -9223372036854775807L && validatedStableBufferedMs >= lastPreloadPositionMs) {
            long progressedDurationMs = validatedStableBufferedMs - lastPreloadPositionMs;
            // Example: a 30000 ms config gives max(5000, min(30000, 7500)) = 7500. Last start
            // 37000 and new start 42000 have progressed only 5000, so no new window is posted.
            long throttleMs = Math.max(5000L, Math.min(30000L, config.durationMs / 4L));
            if (progressedDurationMs < throttleMs) {
                scheduleCheck(1000L);
                return;
            }
        }

        // The window is capped by what remains: duration 60000, start 37000 and config 30000 give
        // min(30000, 23000) = 23000.
        long targetBufferedDurationMs = Math.min(config.durationMs, durationMs - validatedStableBufferedMs);
        if (targetBufferedDurationMs <= 0) {
            scheduleCheck(1000L);
            return;
        }

        hostHandler.post(new PositionPreloadTask(host, validatedStableBufferedMs, targetBufferedDurationMs));
        // The start is recorded only after posting, so it becomes the throttle base for the
        // following checks.
        this.lastPreloadPositionMs = validatedStableBufferedMs;
        scheduleCheck(1000L);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        checkPosition();
    }

    @Override
    public final void onPlayingChanged(boolean isPlaying) {
        checkPosition();
    }

    @Override
    public final void onMediaItemTransition(int oldIndex, Item newItem) {
        Item previousItem = currentTrack;
        // Without a new item or a tracked item there is nothing to compare, and preloading
        // continues.
        if (newItem == null || previousItem == null) {
            return;
        }
        ItemProperties currentMediaId = previousItem.properties;
        ItemProperties nextMediaId = newItem.properties;
        // Equal properties mean the same media, so the preload is kept. A previous item with null
        // properties always stops preloading.
        if (currentMediaId != null && currentMediaId.equals(nextMediaId)) {
            return;
        }
        stopPreloading();
    }

    @Override
    public final void onParametersChanged(PlaybackParameters playbackParameters) {
        checkPosition();
    }

    @Override
    public final void onPositionJump(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
        // Clearing the throttle base lets the very next check post a window from the new position.
        lastPreloadPositionMs = -9223372036854775807L;
        SessionHost hl = playbackHandler;
        if (hl != null) {
            ((Handler) hl.handler).post(new CallbackTask(hl, 27));
        }
        checkPosition();
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        checkPosition();
    }

    /**
     * Unhooks in order: the pending check, the player listener, a kind 3 ActionTask to the host,
     * and then the executor's running work. The fields are reset last, so later events find player
     * null and return.
     */
    public final void stopPreloading() {
        if (handler != null) {
            handler.removeCallbacks(checkRunnable);
        }
        if (player != null) {
            player.removeListener(this);
        }
        SessionHost hl = playbackHandler;
        if (hl != null) {
            ((Handler) hl.handler).post(new ActionTask(hl, false, 3));
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        player = null;
        handler = null;
        currentTrack = null;
        playbackHandler = null;
        executor = null;
        // Back to the disabled default, so a restart needs a new config.
        config = PreloadConfig.DEFAULT;
        lastPreloadPositionMs = -9223372036854775807L;
    }
}
