/*
 * Drives playback of one PlayerCore taken from a loader ViewBundle, adding preloading ahead of
 * time and recovery from errors. preload() registers a PreloadMediaSource for an item in the
 * PreloadManager's registry and records the item and position. prepare() runs from attachAndLoad()
 * or an error retry: it reuses that source when the callback's item matches, otherwise it loads
 * the item directly. It may then start a PlayerPreloadController for http(s) items before starting
 * playback. The effects controller's audio processor is shared with the loader and reset on every
 * prepare and release.
 */
package app.player;

import app.danmaku.DanmakuStyleHost;
import builder.ControllerBuilder;
import app.common.CallbackTask;
import app.callbacks.ComponentHolder;
import app.callbacks.ViewBundle;
import effects.EffectsHost;
import app.engine.PlayerEngine;
import app.model.PlaybackSource;
import network.HttpClientHolder;
import app.playback.PlayerEventListener;
import tasks.ExecutorTask;
import app.timeline.TimelineController;
import app.work.PreloadTask;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.ExoPlayer;

import com.solreza.app.App;

import media.Item;
import media.LocalConfig;
import media.MediaPlayer;
import media.TrackParameters;

import media.util.ListenerRegistry;
import media.util.ListenerSlot;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import preload.ControllerHolder;
import preload.PlayerPreloadController;
import preload.PreloadConfig;
import preload.PreloadConfigBuilder;
import preload.PreloadItem;
import preload.PreloadManager;
import preload.PreloadMediaSource;
import preload.PreloadThreadFactory;
import preload.SourceConfig;
import preload.SourceRegistry;
import preload.SourceTask;

import source.CacheSourceFactory;
import cache.MediaCache;
import media.http.HttpSourceFactory;
import media.loading.LoaderDefaults;
import media.loading.ParallelLoader;
import media.loading.StreamEntry;
import media.selection.TrackChooser;
import media.source.MediaSourceBase;
import media.stats.StatsCollector;
import media.stats.StatsListener;

import okhttp3.OkHttpClient;

import media.engine.PlayerCore;

import audio.dynamics.DspAudioProcessor;
import audio.dynamics.LoudnessConfig;

import app.playersettings.PlayerSettings;

public final class PreloadPlayer implements PlayerEngine, StatsListener {

    /**
     * The reusableBuffer's processor feeds the loader at construction, and the constructor links
     * this controller's player field to the same PlayerCore.
     */
    public final PlaybackEffectsController effects = new PlaybackEffectsController();
    /**
     * Per-prepare session: store holds the current Item, surface holds the player and owner holds
     * the PlayerPreloadController; stop() and release() null store and surface.
     */
    public final ViewBundle preloadSession = new ViewBundle(6);
    public final StreamEntry streamEntry = new StreamEntry(15);

    /**
     * Its store is the PlayerCore, its owner the PreloadManager, its content the PlaylistState,
     * and its surface the last MediaPosition passed to preload().
     */
    public final ViewBundle loader;
    public final PlayerCore player;
    /**
     * Set by attachAndLoad(); prepare() and handlePlayerError() read it, so it must be set before
     * either runs.
     */
    public PlaybackSource callback;

    public PreloadPlayer(int type, PlayerEventListener renderer) {
        // The loader must exist first, because the player is read from its store on the next
        // lines.
        ViewBundle loader = new ViewBundle(type, renderer, (DspAudioProcessor) effects.reusableBuffer.processor);
        this.loader = loader;
        this.player = (PlayerCore) loader.store;
        StatsCollector statsCollector = player.statsCollector;
        statsCollector.getClass();
        // Registers for stats callbacks; release() removes this same entry.
        statsCollector.listeners.add(this);
        effects.player = player;
    }

    @Override
    public final int getType() {
        // A constant 1, whatever type the constructor received.
        return 1;
    }

    @Override
    public final MediaPlayer getPlayer() {
        return player;
    }

    @Override
    public final void suspendPlayback() {
        effects.suspend();
    }

    @Override
    public final void pausePlayback() {
        // Pause has the same effect as suspend: both only call effects.suspend().
        effects.suspend();
    }

    @Override
    public final void resumePlayback() {
        effects.resume();
    }

    @Override
    public final EffectsHost getControlState() {
        return effects;
    }

    @Override
    public final EffectsHost effects() {
        return effects;
    }

    @Override
    public final void release() {
        PlayerCore player = this.player;
        // The thread check runs before the stats listener set is changed.
        player.checkThread();
        player.statsCollector.listeners.remove(this);

        // The preload session is cleared the same way stop() clears it.
        ViewBundle preloadSession = this.preloadSession;
        preloadSession.releasePlayer();
        preloadSession.surface = null;
        preloadSession.store = null;

        // Releases the audio holder and resets the DSP to LoudnessConfig.EMPTY, the same reset
        // prepare() performs before loading.
        ExecutorTask audioTask = effects.reusableBuffer;
        ((ComponentHolder) audioTask.holder).release();
        DspAudioProcessor audioProcessor = (DspAudioProcessor) audioTask.processor;
        audioProcessor.getClass();
        audioProcessor.updateConfig(LoudnessConfig.EMPTY, false);

        ViewBundle loader = this.loader;
        loader.surface = null;
        PreloadManager manager = (PreloadManager) loader.owner;
        SourceRegistry mediaSourceHolder = manager.sourceCache;
        Collection mediaPreloadItems;
        // The values view is fetched under the registry lock; the loop then cancels each source
        // and posts a SourceTask with 0 to that source's release handler.
        synchronized (mediaSourceHolder) {
            mediaPreloadItems = mediaSourceHolder.items.values();
        }
        for (PreloadItem preloadItem : (Collection<PreloadItem>) mediaPreloadItems) {
            // Skipped once manager.released is true, and that flag is set further down, so a
            // second release does not cancel the sources again.
            if (!manager.released) {
                preloadItem.getSource().isCancelled = true;
                PreloadMediaSource source = preloadItem.getSource();
                source.releaseHandler.post(new SourceTask(source, 0));
            }
        }
        // Both maps are cleared together, so neither the item-to-source nor the source-to-item
        // lookup survives.
        SourceRegistry mediaSourceHolder2 = manager.sourceCache;
        synchronized (mediaSourceHolder2) {
            mediaSourceHolder2.items.clear();
            mediaSourceHolder2.keys.clear();
        }
        // The queue rebuild and the status reset happen under the manager lock, the same lock
        // preload() holds around the queue.
        synchronized (manager.lock) {
            manager.rebuildQueue();
            manager.currentStatus = null;
        }
        // The flag is set before the playback handler task is posted and before the listeners are
        // released.
        manager.released = true;
        manager.playbackHandler.post(new CallbackTask(manager, 25));
        // Listeners may only be released on the manager's own thread
        if (Looper.myLooper() == manager.handler.getLooper()) {
            // On the manager's looper, each listener slot is released with finishedEvent, the set
            // is cleared and the player is released. On any other thread, only the wrong-thread
            // message below is passed to okio.a_2.m, and releasePlayback() is not reached.
            ListenerRegistry sourceStatuses = manager.listeners;
            sourceStatuses.checkThread();
            CopyOnWriteArraySet sourceStatuses2 = sourceStatuses.slots;
            Iterator iter = sourceStatuses2.iterator();
            while (iter.hasNext()) {
                ListenerSlot.release((ListenerSlot) iter.next(), sourceStatuses.finishedEvent);
            }
            sourceStatuses2.clear();

            ((PlayerCore) loader.store).releasePlayback();
            return;
        }
        okio.a_2.m("Preload manager is accessed on the wrong thread.");
    }

    @Override
    public final void setRepeatMode(int repeatMode) {
        // The PlaylistState's currentIndex field carries the repeat mode here; existing choosers
        // are updated only when the value changes.
        PlaylistState items = (PlaylistState) loader.content;
        if (items.currentIndex != repeatMode) {
            items.currentIndex = repeatMode;
            Iterator iterator = items.items.iterator();
            while (iterator.hasNext()) {
                TrackChooser trackChooser = (TrackChooser) iterator.next();
                com.bumptech.glide.d_2.C(trackChooser, repeatMode);
            }
        }
    }

    @Override
    public final int getCurrentIndex() {
        PlayerCore player = this.player;
        // Checks the player thread before reading the index.
        player.checkThread();
        return player.getCurrentMediaItemIndex();
    }

    @Override
    public final void attachAndLoad(PlaybackSource callback, long durationUs) {
        this.callback = callback;
        // The second argument goes to prepare() as the start position, despite its name.
        prepare(durationUs);
    }

    @Override
    public final void preload(PlaybackSource callback, long position) {
        ViewBundle loader = this.loader;
        Item mediaItem = com.bumptech.glide.g_2.k(callback);
        loader.getClass();
        // Negative positions are floored at 0, so -500 and 0 build equal MediaPositions.
        MediaPosition preloadMediaInfo = new MediaPosition(mediaItem, Math.max(0L, position));

        // A repeat request for the same item and position is ignored. A null surface never
        // matches, because instanceof fails on null, so the first call always proceeds. The same
        // item at another position is preloaded again.
        if (preloadMediaInfo.equals((MediaPosition) loader.surface)) {
            return;
        }

        // Pending work is cleared before the new target is recorded.
        loader.clearPending();
        loader.surface = preloadMediaInfo;
        PreloadManager manager = (PreloadManager) loader.owner;
        // The registry key is the item reported by the created source, which need not be the
        // argument item.
        source.MediaSource mediaSource = manager.sourceFactory.createMediaSource(mediaItem);
        Item mediaItem2 = mediaSource.getMediaItem();
        preload.PreloadHelper preloadConfig = manager.preloadController;
        // Every preload source shares the manager's control, bandwidth meter, renderers, track
        // selector, looper and clock; no renderers factory is kept for it.
        PreloadMediaSource mediaSource1 = new PreloadMediaSource(
                mediaSource,
                preloadConfig.managerRef,
                preloadConfig.bandwidthMeter,
                null,
                manager.trackSelector.renderers,
                preloadConfig.trackSelector,
                preloadConfig.looper,
                preloadConfig.clock
        );
        PreloadItem mediaPreloadItem = new PreloadItem(manager, mediaItem2, mediaSource1);
        SourceRegistry mediaSourceHolder = manager.sourceCache;
        PreloadMediaSource mediaSource2 = mediaPreloadItem.getSource();
        // Both maps are filled under one lock: item to PreloadItem, and source back to item.
        synchronized (mediaSourceHolder) {
            mediaSourceHolder.items.put(mediaItem2, mediaPreloadItem);
            mediaSourceHolder.keys.put(mediaSource2, mediaItem2);
        }
        PreloadManager manager2 = (PreloadManager) loader.owner;
        // The queue is rebuilt with the new entry before any entry is started.
        synchronized (manager2.lock) {
            manager2.rebuildQueue();
            // Skip queue entries until one `startNext()` returns true or the queue runs out.
            while (manager2.currentIndex < manager2.sourceList.size() && !manager2.startNext()) {
                ++manager2.currentIndex;
            }
        }
    }

    @Override
    public final void reset() {
        // Only calls clearPending(); the preload session and the player are not touched here.
        loader.clearPending();
    }

    @Override
    public final int handlePlayerError(PlaybackError playerError) {
        PlayerCore player;
        switch (playerError.errorCode) {
            case 2000:
            case 3001:
            case 3002:
            case 3003:
            case 3004:
                // Forces the container type for the retry: 2000, 3001 and 3003 select
                // application/x-mpegURL, while 3002 and 3004 select application/octet-stream.
                // Example: 3003 sets the x-mpegURL type, then prepare() restarts at the current
                // position.
                this.callback.mimeType = (playerError.errorCode == 3003 || playerError.errorCode == 3001 || playerError.errorCode == 2000) ? "application/x-mpegURL" :
                        (playerError.errorCode == 3004 || playerError.errorCode == 3002) ? "application/octet-stream" : null;
                player = this.player;
                prepare(player.getCurrentPosition());
                return 1;
            case 1002:
                player = this.player;
                // For the behind-live-window code 1002, the player jumps to its default position
                // and prepares again without rebuilding the source.
                player.seekToDefault();
                player.preparePlayback();
                return 1;
            default:
                return 3;
            case 4001:
            case 4002:
            case 4003:
                return 2;
        }
    }

    @Override
    public final String getErrorMessage(PlaybackError playerError) {
        streamEntry.getClass();
        // Maps each known code to fixed text; unlisted codes at or above 1000000 read custom error
        // code, and others, such as 999, read invalid error code.
        switch (playerError.errorCode) {
            case 1000:
                return "Unspecified";
            case 1001:
                return "ERROR_CODE_REMOTE_ERROR";
            case 1002:
                return "ERROR_CODE_BEHIND_LIVE_WINDOW";
            case 1003:
                return "Timeout";
            case 1004:
                return "Failed Runtime Check";
            case 2000:
                return "IO Unspecified";
            case 2001:
                return "Network Connection Failed";
            case 2002:
                return "Network Connection Timeout";
            case 2003:
                return "Invalid HTTP Content Type";
            case 2004:
                return "Bad HTTP Status";
            case 2005:
                return "ERROR_CODE_IO_FILE_NOT_FOUND";
            case 2006:
                return "ERROR_CODE_IO_NO_PERMISSION";
            case 2007:
                return "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
            case 2008:
                return "Read Position Out Of Range";
            case 3001:
                return "Container Malformed";
            case 3002:
                return "Manifest Malformed";
            case 3003:
                return "Container Unsupported";
            case 3004:
                return "Manifest Unsupported";
            case 4001:
                return "Decoder Init Failed";
            case 4002:
                return "Decoder Query Failed";
            case 4003:
                return "Decoding Failed";
            case 4004:
                return "Decoding Format Exceeds Capabilities";
            case 4005:
                return "Decoding Format Unsupported";
            case 4006:
                return "Decoding Resources Reclaimed";
            case 5001:
                return "Audio Track Init Failed";
            case 5002:
                return "Audio Track Write Failed";
            case 5003:
                return "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
            case 5004:
                return "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
            case 6000:
                return "DRM Unspecified";
            case 6001:
                return "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
            case 6002:
                return "DRM Provisioning Failed";
            case 6003:
                return "DRM Content Error";
            case 6004:
                return "DRM License Acquisition Failed";
            case 6005:
                return "DRM Disallowed Operation";
            case 6006:
                return "DRM System Error";
            case 6007:
                return "DRM Device Revoked";
            case 6008:
                return "DRM License Expired";
            case 7000:
                return "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
            case 7001:
                return "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
            case -100:
                return "ERROR_CODE_DISCONNECTED";
            case -6:
                return "ERROR_CODE_NOT_SUPPORTED";
            case -4:
                return "ERROR_CODE_PERMISSION_DENIED";
            case -3:
                return "ERROR_CODE_BAD_VALUE";
            case -2:
                return "ERROR_CODE_INVALID_STATE";
            case -110:
                return "ERROR_CODE_CONTENT_ALREADY_PLAYING";
            case -109:
                return "ERROR_CODE_END_OF_PLAYLIST";
            case -108:
                return "ERROR_CODE_SETUP_REQUIRED";
            case -107:
                return "ERROR_CODE_SKIP_LIMIT_REACHED";
            case -106:
                return "ERROR_CODE_NOT_AVAILABLE_IN_REGION";
            case -105:
                return "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED";
            case -104:
                return "ERROR_CODE_CONCURRENT_STREAM_LIMIT";
            case -103:
                return "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED";
            case -102:
                return "ERROR_CODE_AUTHENTICATION_EXPIRED";
            default:
                return playerError.errorCode >= 1000000 ? "custom error code" : "invalid error code";
        }
    }

    @Override
    public final void stop() {
        ViewBundle preloadSessionHelper = this.preloadSession;
        // Clears the preload session as release() does, then stops the player; the loader's
        // preloaded sources are kept.
        preloadSessionHelper.releasePlayer();
        preloadSessionHelper.surface = null;
        preloadSessionHelper.store = null;
        player.stop();
    }

    public final void prepare(long position) {
        Item mediaItem = com.bumptech.glide.g_2.k(this.callback);
        ViewBundle loader = this.loader;
        // The last target recorded by preload(); null when nothing has been preloaded.
        MediaPosition preloadMediaInfo = (MediaPosition) loader.surface;
        PreloadMediaSource mediaSource = null;

        // Reuse needs the same item and a registry entry for it. The recorded position is not
        // compared, because the start position comes from the argument. A different item clears
        // pending work, but a matching item missing from the registry does not.
        if (preloadMediaInfo != null && mediaItem.equals(preloadMediaInfo.mediaItem)) {
            PreloadManager manager = (PreloadManager) loader.owner;
            Item mediaItem2 = preloadMediaInfo.mediaItem;
            SourceRegistry holder = manager.sourceCache;
            boolean contains;
            synchronized (holder) {
                // Membership is tested under the registry lock before the entry is fetched.
                contains = holder.items.containsKey(mediaItem2);
            }
            if (contains) {
                PreloadItem mediaPreloadItem = manager.sourceCache.get(mediaItem2);
                mediaPreloadItem.getClass();
                mediaSource = mediaPreloadItem.getSource();
            }
        } else {
            loader.clearPending();
        }

        ExecutorTask bufferController = effects.reusableBuffer;
        ((ComponentHolder) bufferController.holder).release();
        DspAudioProcessor audioProcessor = (DspAudioProcessor) bufferController.processor;
        audioProcessor.getClass();
        audioProcessor.updateConfig(LoudnessConfig.EMPTY, false);
        effects.enabled = false;

        PlayerCore player = this.player;
        if (mediaSource == null) {
            // Loads the item directly when nothing reusable was found; otherwise the preloaded
            // source is loaded as a one-element list at index 0, starting at the given position.
            player.loadItem(mediaItem, position);
        } else {
            player.checkThread();
            List mediaSources = Collections.singletonList(mediaSource);
            player.checkThread();
            player.loadSources(mediaSources, 0, position, false);
        }
        ViewBundle preloadSessionHelper = this.preloadSession;
        ExoPlayer player2 = this.player;
        preloadSessionHelper.store = mediaItem;
        preloadSessionHelper.surface = player2;
        // The condition below runs after releasePlayer(), so it sees whatever that call leaves in
        // surface and store; it also requires preloading to be enabled in settings.
        preloadSessionHelper.releasePlayer();
        if (preloadSessionHelper.surface != null && preloadSessionHelper.store != null && PlayerSettings.isPreloadEnabled()) {
            Item item = (Item) preloadSessionHelper.store;
            // Preload fetches share the video cache and an OkHttp-based factory that carries the
            // item's headers.
            MediaCache cache = VideoCache.getCache();
            Map<String, String> headers = com.bumptech.glide.d_2.k(item);
            OkHttpClient client = HttpClientHolder.getClient();
            HttpSourceFactory okHttpDataSourceFactory = new HttpSourceFactory(client);
            okHttpDataSourceFactory.setHeaders(headers);
            TimelineController dataSourceFactory = new TimelineController(
                    App.instance,
                    okHttpDataSourceFactory
            );
            // Options for the builder: enabled, mode 1, and the API URL from the danmaku setting.
            PlayerOptions song = new PlayerOptions(App.instance, null);
            song.enabled = true;
            song.apiUrl = PlayerSettings.getDanmakuApiUrl();
            song.mode = 1;
            ControllerBuilder danmakuDataSourceFactory = new ControllerBuilder(cache, dataSourceFactory, song);
            danmakuDataSourceFactory.host = (DanmakuStyleHost) preloadSessionHelper.content;

            // A fresh controller replaces any earlier owner on each prepare, and the player is
            // given the session's style host.
            preloadSessionHelper.owner = new PlayerPreloadController(danmakuDataSourceFactory);
            ((PlayerCore) preloadSessionHelper.surface).attachHost((DanmakuStyleHost) preloadSessionHelper.content);
            PlayerPreloadController preloadController = (PlayerPreloadController) preloadSessionHelper.owner;
            ExoPlayer player3 = (ExoPlayer) preloadSessionHelper.surface;
            Item item2 = (Item) preloadSessionHelper.store;
            PreloadConfig optimalPreloadConfig = PreloadConfig.DEFAULT;
            PreloadConfigBuilder preloadConfigBuilder = new PreloadConfigBuilder();
            // The setting is in seconds, scaled by 1000 into `durationMs`.
            long preloadDurationMs = PlayerSettings.getPreloadTime() * 1000L;
            com.bumptech.glide.h_2.n(preloadDurationMs > 0L);
            preloadConfigBuilder.durationMs = preloadDurationMs;
            // The thread setting becomes maxPreloads and, later, the size of the fixed thread
            // pool.
            int numberOfThreads = PlayerSettings.getPreloadThreads();
            com.bumptech.glide.h_2.n(numberOfThreads > 0);
            preloadConfigBuilder.maxPreloads = numberOfThreads;

            optimalPreloadConfig = new PreloadConfig(preloadConfigBuilder);
            com.bumptech.glide.h_2.x(!preloadController.isReleased);
            // Any running preload is stopped before the player, track, config and last position
            // are replaced.
            preloadController.stopPreloading();
            preloadController.player = player3;
            preloadController.currentTrack = item2;
            preloadController.config = optimalPreloadConfig;
            preloadController.lastPreloadPositionMs = -9223372036854775807L;

            // The enabled flag comes from the built config. When it is false, or the item has no
            // localConfig, setup ends here, and playback still starts below.
            boolean enabled = optimalPreloadConfig.isEnabled;
            int threadCount = optimalPreloadConfig.maxPreloads;
            if (enabled) {
                LocalConfig localConfig = item2.localConfig;
                if (localConfig != null) {
                    String scheme = localConfig.uri.getScheme();
                    // Only remote http(s) streams are preloaded
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        PlayerCore playerCore = (PlayerCore) player3;
                        // The controller listens to the player, and its handler posts to the
                        // player's looper.
                        playerCore.listeners.add(preloadController);
                        Looper playerLooper = playerCore.looper;
                        preloadController.handler = new Handler(playerLooper, null);
                        // A fixed pool of threadCount threads is created and handed to the
                        // ParallelLoader below.
                        ExecutorService executor = preloadController.executor = Executors.newFixedThreadPool(threadCount, new PreloadThreadFactory(0));
                        MediaCache _cache = preloadController.cache;
                        TimelineController offlineDataSourceFactory = preloadController.dataSourceFactory;
                        PlayerOptions logger = preloadController.options;
                        Looper looper = preloadController.looper;
                        TrackParameters wrappedPlayer = TrackParameters.DEFAULT;
                        TrackParameters unwrappedPlayer = preloadController.trackParameters;
                        DanmakuStyleHost decoderFactory = preloadController.host;
                        com.bumptech.glide.h_2.n(threadCount > 0);
                        ControllerHolder dataSourceControllerHolder = new ControllerHolder(preloadController);
                        // A cache-backed factory that reads through to the controller's upstream
                        // factory, using the controller's cache and host.
                        CacheSourceFactory preloadDataSourceFactory = new CacheSourceFactory();
                        preloadDataSourceFactory.upstreamFactory = offlineDataSourceFactory;
                        preloadDataSourceFactory.cache = _cache;
                        preloadDataSourceFactory.host = decoderFactory;

                        // Wrapper bundle: content is the cache factory, owner the options and
                        // store the controller's track parameters; surface stays null.
                        ViewBundle dataSourceWrapperFactory = new ViewBundle(4, false);
                        int decoderFormats = LoaderDefaults.DEFAULT_MODE;
                        dataSourceWrapperFactory.surface = null;
                        dataSourceWrapperFactory.content = preloadDataSourceFactory;
                        dataSourceWrapperFactory.owner = logger;
                        dataSourceWrapperFactory.store = unwrappedPlayer;
                        ParallelLoader dataSourceFactoryProvider = new ParallelLoader(preloadDataSourceFactory, executor, threadCount);
                        // The task gets the item, wrapper, loader, looper and controller holder;
                        // scheduleCheck(0L) is called last, after handler, executor and
                        // playbackHandler are set.
                        preloadController.playbackHandler = new PreloadTask(item2, dataSourceWrapperFactory, dataSourceFactoryProvider, looper, dataSourceControllerHolder);
                        preloadController.scheduleCheck(0L);
                    }
                }
            }
        }

        // Runs on every prepare, whether or not preloading was set up: it prepares playback and
        // turns on auto-play.
        player = this.player;
        player.preparePlayback();
        player.setAutoPlay(true);
    }
}
