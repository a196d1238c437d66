/*
 * Owns the playback service's player engine: the constructor picks an engine from settings, and
 * prepare loads this.media into it, rebuilding the engine first when the wanted kind differs from
 * the current one. The wanted kind is 2, the MPV choice, only when the media has no DRM, its URL
 * scheme is not smb, the engine setting is 1 and MpvSupport reports MPV available; otherwise it is
 * 1. On a swap, the player field, the service's player listener, the media session and the service
 * listeners all move to the new player before the old engine is released. Parse callbacks write
 * the resolved URL and headers into media, then call prepare again and consume pendingPositionMs.
 */
package app.playback;

import app.callbacks.ComponentHolder;

import app.callback.PlaybackState;
import app.callback.TaskDispatchConsumer;

import app.discovery.DisplayUtils;
import app.discovery.StorageUtils;
import app.discovery.TimeFormats;

import app.dispatch.TrackTypeFilter;

import app.engine.PlayerEngine;

import app.media.effects.MpvPlayerEngine;

import app.model.MediaInfo;

import app.mpv.MpvPlayer;
import app.mpv.MpvSupport;

import app.natives.LibraryLoader;

import app.parser.ParseCallback;

import app.player.PreloadPlayer;

import app.playersettings.PlayerSettings;

import app.prefs.Prefs;

import app.playback2.PlaybackListener;
import app.playback2.PlaybackSessionCallback;

import app.subtitle.SubtitleLoader;

import app.tracks.TrackMatch;
import app.tracks.TrackOverrideConsumer;

import app.util.DebugStrings;
import app.util.EnumOrdinals;
import logging.Logger;

import app.video.PlayerActionConsumer;

import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Danmaku;
import com.solreza.app.bean.Drm;
import com.solreza.app.bean.Sub;
import com.solreza.app.bean.Track;
import com.solreza.app.bean.TrackCounter;
import com.solreza.app.service.PlaybackService;

import g1.b1_2;
import g1.c0_2;
import g1.c3_2;
import g1.e3_2;
import g1.i1_2;
import g1.l0_2;
import g1.m3_2;
import g1.o1_2;
import g1.y0_2;
import g1.y2_2;

import app.dialog.h2_2;

import y4.l1_2;
import y4.v1_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 播放控制器，负责管理播放器的初始化、状态控制和UI更新。
 */
public final class PlaybackController implements ParseCallback {

    // ============================================================================
    // 字段成员 (Fields)
    // ============================================================================

    /** 播放服务引用 */
    public final PlaybackService service;

    // 核心组件
    /** 播放器事件监听器 */
    public final PlayerEventListener listener;
    /**
     * Danmaku visibility, read from PlayerSettings.isDanmakuShown in the constructor.
     */
    public boolean enabled;
    public final ComponentHolder handler;

    // 任务定时器
    /** 播放超时检测任务 */
    public final PlaybackCheckTask timeoutTask;
    /** 超分检测任务 */
    public final PlaybackCheckTask superResolutionTask;

    // 播放器实例
    /** 当前播放器实例 */
    public o1_2 player;
    /** 当前播放引擎 */
    public PlayerEngine engine;

    // 状态
    public int lastState = -1;
    public int state;
    /** 传给播放引擎的渲染模式 */
    public int renderMode;

    /**
     * Set back to null by every prepare that reaches loading, so a value from the previous source
     * does not carry over.
     */
    public PlaybackState listener_state;
    /**
     * isPortrait compares its b field against its a field; while this is null both count as 0, so
     * the video reads as not portrait.
     */
    public m3_2 bufferInfo;

    // 媒体数据
    /** 当前播放的媒体数据模型 */
    public MediaInfo media;
    /** 字幕加载器 */
    public SubtitleLoader subtitleLoader;

    // 内部状态
    public int retryCount;
    /**
     * Cleared by prepare each time a source is loaded.
     */
    public boolean sourceChanged;
    /** 待恢复的播放进度 */
    public long pendingPositionMs;
    /** The next item and position to preload, held until the player is ready. */
    public MediaItemPosition pendingNext;

    // ============================================================================
    // 构造与初始化 (Constructor & Init)
    // ============================================================================

    /**
     * 构造函数，根据设置初始化播放器引擎。
     *
     * @param service PlaybackService 实例。
     */
    public PlaybackController(final PlaybackService service) {
        // Field setup runs before engine selection because the engine constructors receive
        // listener.
        this.service = service;

        this.listener = new PlayerEventListener(this);
        this.renderMode = 1;
        // The two tasks are told apart only by the first argument, 0 or 1; cancelTasks and
        // scheduleSuperResolution remove them from the App handler by identity.
        this.timeoutTask = new PlaybackCheckTask(0, this);
        this.superResolutionTask = new PlaybackCheckTask(1, this);
        // Long.MIN_VALUE + 1 marks "no pending position"; stopPlayback, onParseError and
        // onParseResult all restore this marker.
        this.pendingPositionMs = -9223372036854775807L;

        // MPV is tried only when the engine setting is 1; any other setting keeps useMpv false
        // without touching the MPV classes.
        boolean useMpv = false;
        if (PlayerSettings.getPlayerEngine() == 1) {
            boolean available = false;
            // Any Throwable while loading the MPV classes or querying availability leaves
            // available false, so a missing native library falls back to the other engine instead
            // of crashing construction.
            try {
                // 读取该字段会加载 MPV 相关的类
                final LibraryLoader loader = MpvPlayer.LOADER;
                available = MpvSupport.INSTANCE.isAvailable();
            } catch (final Throwable ignored) {
            }
            useMpv = available;
        }
        // Kind 1 or 2 is mapped through EnumOrdinals.ordinal: ordinal 0 builds PreloadPlayer,
        // ordinal 1 builds MpvPlayerEngine, and anything else throws; both start with render mode
        // 1, matching the renderMode field.
        switch (EnumOrdinals.ordinal(useMpv ? 2 : 1)) {
            case 0 -> this.engine = new PreloadPlayer(1, listener);
            case 1 -> this.engine = new MpvPlayerEngine(1, listener);
            default -> throw new RuntimeException(null, null);
        }

        this.handler = new ComponentHolder(new ValueSupplier(this, 0), 5);
        PlayerSettings.buildDanmakuConfig();
        this.enabled = PlayerSettings.isDanmakuShown();
        // The player must always be the current engine's player; prepare repeats this assignment
        // whenever it replaces the engine.
        this.player = (o1_2) this.engine.getPlayer();
    }

    // ============================================================================
    // 公有 API - 媒体信息 (Public API - Media Info)
    // ============================================================================

    /**
     * 获取当前媒体源的 URL。
     *
     * 如果当前没有媒体信息，则返回 null。
     *
     * @return 媒体 URL 或 null。
     */
    /** The playback speed the player runs at. */
    public final float getSpeed() {
        // Reads the speed straight from the player's playback parameters, so it reflects any
        // clamping applied in setPlaybackSpeed.
        return player.getPlaybackParameters().speed;
    }

    /** Whether the player repeats (any repeat mode but off). */
    public final boolean isLooping() {
        // Every repeat mode other than 0 counts as looping.
        return player.getRepeatMode() != 0;
    }

    public final String getUrl() {
        return media != null ? media.url : null;
    }

    /**
     * Returns null both when there is no media and when the media has no key.
     */
    public final String getKey() {
        final MediaInfo media = this.media;
        if (media != null) {
            return media.key;
        }
        return null;
    }

    /**
     * 获取当前媒体元数据中的标题，依次回退到其它文本字段。
     *
     * @return 标题，没有时为空字符串。
     */
    public final String getTitle() {
        // Tries metadata.e, then metadata.a, then metadata.b, taking the first that is neither
        // null nor empty; for example e empty and a set returns a. Without media, metadata, or any
        // such text, the result is "".
        final b1_2 metadata = media != null ? media.metadata : null;
        if (metadata != null) {
            CharSequence title = metadata.e;
            if (TextUtils.isEmpty(title)) {
                title = metadata.a;
            }
            if (TextUtils.isEmpty(title)) {
                title = metadata.b;
            }
            if (!TextUtils.isEmpty(title)) {
                return title.toString();
            }
        }
        return "";
    }

    /**
     * 更新当前媒体的元数据，并同步到正在播放的媒体项。
     *
     * @param metadata 新的元数据。
     */
    public final void setMetadata(final b1_2 metadata) {
        // Nothing happens without media or when the new metadata equals the stored one, which
        // avoids rebuilding the player item for a no-op.
        if (media != null && !metadata.equals(media.metadata)) {
            final MediaInfo media = this.media;
            media.metadata = metadata;
            // The stored metadata changes even without a URL, but only a media with a URL and a
            // current player item gets the item rebuilt through its builder and written back at
            // the player's index o0().
            if (!TextUtils.isEmpty(media.url)) {
                final y0_2 item = player.O0();
                if (item != null) {
                    final o1_2 player = this.player;
                    final int index = player.o0();
                    final l0_2 builder = item.a();
                    builder.k = metadata;
                    player.H(index, builder.a());
                }
            }
        }
    }

    /**
     * 添加一条弹幕源并选中它。
     *
     * @param danmaku 弹幕源。
     */
    public final void addDanmaku(final Danmaku danmaku) {
        // Duplicates are found with contains, so a danmaku equal to one already listed, or an
        // empty one, is ignored and no change is announced.
        if (media != null && danmaku != null && !danmaku.isEmpty() && !Collections.unmodifiableList(media.danmakus).contains(danmaku)) {
            final List danmakus = media.danmakus;
            if (!danmaku.isEmpty() && !danmakus.contains(danmaku)) {
                // The added source is marked selected before listeners hear of the change through
                // notifyMediaChanged.
                danmaku.setSelected(true);
                danmakus.add(danmaku);
            }
            notifyMediaChanged();
        }
    }

    /**
     * 获取视频播放速度。
     *
     * @return 速度倍数。
     */
    public final float getPlaybackSpeed() {
        // Reads field a of the player's parameters, the same slot setPlaybackSpeed fills with the
        // clamped factor.
        return player.h().a;
    }

    /**
     * 获取指定偏移量的时间格式化字符串。
     *
     * @param offset 时间偏移量 (ms)。
     * @return 格式化后的时间字符串。
     */
    public final String formatPosition(final long offset) {
        // The shifted position is clamped into 0..duration; for example, at 58000 ms of a 60000 ms
        // video, an offset of 5000 yields 60000, and at 3000 ms an offset of -8000 yields 0.
        final long position = player.getCurrentPosition() + offset;
        // A negative duration is raised to 0, so any position then formats as zero.
        final long duration = Math.max(0L, player.getDuration());
        if (0 > duration) {
            Logger.warn(DebugStrings.join(duration, "0 > "));
            return null;
        }
        return TimeFormats.formatTime(Math.min(duration, Math.max(position, 0L)));
    }

    public final void pause() {
        player.pause();
    }

    // ============================================================================
    // 调度与分发 (Scheduling & Dispatching)
    // ============================================================================

    /**
     * 取消所有正在进行的播放相关任务。
     * 包括播放超时检测和超分检测。
     * 同时将计数器清零。
     */
    public final void cancelTasks() {
        // Both checks are unscheduled together, and retryCount starts again from 0 for the next
        // load.
        App.removeCallbacks(timeoutTask);
        App.removeCallbacks(superResolutionTask);
        retryCount = 0;
    }

    /** Re-applies the user's settings to the current engine (its options), e.g. after a preset change. */
    public final void applySettings() {
        engine.applyOptions();
    }

    /**
     * 取消已调度的超分检测任务，满足条件时在 4 秒后重新调度。
     */
    public final void scheduleSuperResolution() {
        final PlaybackCheckTask superResolutionTask = this.superResolutionTask;
        // Removing first means repeated calls never stack several pending checks; at most one is
        // ever queued.
        App.removeCallbacks(superResolutionTask);
        final String key = "video_super_resolution_protection_disabled";
        // Rescheduling needs all four conditions: protection not disabled in Prefs, super
        // resolution setting 3, an engine of kind 2, and a player that is an MpvPlayer.
        if (!Prefs.getBoolean(key, false) && 3 == PlayerSettings.getVideoSuperResolution() && isUsingAlternateEngine() && player instanceof MpvPlayer) {
            App.post(superResolutionTask, 4000L);
        }
    }

    // ============================================================================
    // 公有 API - 播放控制 (Public API - Playback Control)
    // ============================================================================

    /**
     * 设置播放速度。
     *
     * @param factor 速度倍数。
     * @return  设置后的速度。
     */
    public final float setPlaybackSpeed(float factor) {
        // When player.W0(13) is false, the speed is left as is and only the current value is
        // returned.
        if (player.W0(13)) {
            final o1_2 player = this.player;
            final i1_2 playbackParams = player.h();
            // The requested factor is clamped by PlayerSettings.clampScaleFactor, and the second
            // parameter field b is kept from the old parameters.
            factor = PlayerSettings.clampScaleFactor(factor);
            player.f(new i1_2(factor, playbackParams.b));
            // The value is read back from the player, so callers get the speed actually applied,
            // which may differ from the one requested.
            return getPlaybackSpeed();
        }
        return getPlaybackSpeed();
    }

    /**
     * 设置渲染模式并通知监听者。
     *
     * @param renderMode 渲染模式。
     */
    public final void setVideoScale(final int renderMode) {
        // Storing the mode lets prepare pass the same mode to a rebuilt engine, so a switch
        // between engines keeps it.
        this.renderMode = renderMode;
        engine.setRepeatMode(renderMode);
        // Each service listener receives a PlayerActionConsumer(2) after the engine is updated.
        service.listeners.forEach(new PlayerActionConsumer(2));
    }

    // ============================================================================
    // 公有 API - 状态查询 (Public API - Status Query)
    // ============================================================================

    /**
     * 检查播放器是否已释放。
     *
     * @return 播放器是否已释放。
     */
    public final boolean isPlayerReleased() {
        return player == null;
    }

    /**
     * 检查是否没有可播放的媒体地址。
     *
     * @return 是否没有媒体地址。
     */
    public final boolean isSourceEmpty() {
        // A media with a null or empty URL counts as empty, which makes applyEngineSelection skip
        // the rebuild.
        return media == null || TextUtils.isEmpty(media.url);
    }

    /**
     * 检查当前引擎是否为类型 2。
     *
     * @return 是否为类型 2 的引擎。
     */
    public final boolean isUsingAlternateEngine() {
        final PlayerEngine engine = this.engine;
        // Kind 2 is the kind prepare wants when MPV is chosen; without an engine this is false.
        return engine != null && engine.getType() == 2;
    }

    /**
     * 检查视频高度是否大于宽度。
     *
     * @return 是否为竖屏视频。
     */
    public final boolean isPortrait() {
        final m3_2 bufferInfo = this.bufferInfo;
        return (bufferInfo == null ? 0 : bufferInfo.b) > (bufferInfo == null ? 0 : bufferInfo.a);
    }

    /**
     * 检查播放器是否正在播放。
     *
     * @return 是否正在播放。
     */
    public final boolean isPlaying() {
        // Both isPlaying and isPaused are false when player.O0() is null; with an item, they
        // differ only by d1().
        return player.O0() != null && player.d1();
    }

    /**
     * 检查播放器是否为空闲。
     *
     * @return 是否为空闲。
     */
    public final boolean isIdle() {
        return player.g() == 1;
    }

    /**
     * 检查播放器是否暂停。
     *
     * @return 是否暂停。
     */
    public final boolean isPaused() {
        return player.O0() != null && !player.d1();
    }

    /**
     * 检查是否有指定类型的轨道。
     *
     * @param trackType 轨道类型。
     * @return 是否有该类型轨道。
     */
    public final boolean hasTrackType(final int trackType) {
        // Groups are kept by TrackTypeFilter(trackType, 1), each kept group is turned into a count
        // by TrackCounter(4), and any positive total counts as having the type.
        return player.j0().a.stream()
                .filter(new TrackTypeFilter(trackType, 1))
                .mapToInt(new TrackCounter(4)).sum() > 0;
    }

    // ============================================================================
    // 公有 API - 核心加载 (Public API - Core Loading)
    // ============================================================================

    /**
     * 设置媒体源并开始准备播放。
     *
     * @param media        媒体源模型。
     * @param delayMs      超时检测任务的延迟时间 (ms)。
     * @param resetOnRetry 起始播放进度 (ms)。
     */
    public final void loadMedia(final MediaInfo media, final long delayMs, final long resetOnRetry) {
        // Media must be stored first, because prepare reads this.media rather than taking it as an
        // argument; the third argument becomes prepare's initial seek position.
        this.media = media;
        prepare(delayMs, resetOnRetry);
    }

    /**
     * 停止播放并重置状态。
     */
    public final void stopPlayback() {
        // The subtitle loader is released and dropped, so the next load starts without it, and any
        // pending resume position is discarded.
        engine.stop();
        final SubtitleLoader downloader = subtitleLoader;
        if (downloader != null) {
            downloader.release();
        }
        subtitleLoader = null;
        pendingPositionMs = -9223372036854775807L;
    }

    /**
     * 处理解析错误。
     * 清除待恢复的进度并显示提示。
     */
    @Override
    public final void onParseError() {
        // The pending position is dropped, so a later successful parse will not seek to it.
        pendingPositionMs = -9223372036854775807L;
        final String string2 = DisplayUtils.getString2(R.string.error_play_parse);
        service.showError(string2);
    }

    /**
     * 处理解析结果。
     * 综合解析出的URL和Headers。
     *
     * @param result 解析后的媒体 URL。
     * @param url    解析来源。
     * @param map    解析后的HTTP请求头。
     */
    @Override
    public final void onParseResult(final String result, final String url, final Map map) {
        // The source is shown only when one is given; an empty source shows no toast.
        if (!TextUtils.isEmpty(url)) {
            final Object[] args = new Object[]{url};
            ComponentHolder.showToast(App.context.getResources().getString(R.string.parse_from, args));
        }
        if (null != map) {
            // A Range header from the parse result is dropped before the headers are stored on the
            // media.
            map.remove("Range");
        }
        final MediaInfo media = this.media;
        if (media != null) {
            // The headers are replaced even when map is null, which clears any headers from
            // before.
            media.headers = map;
        }
        if (null != media) {
            media.url = result;
        }
        // The pending position is read by prepare before it is reset to the marker, so the resume
        // seek happens once and only for this result.
        prepare(15000L, pendingPositionMs);
        pendingPositionMs = -9223372036854775807L;
    }

    /**
     * 手动选择特定字幕轨道。
     *
     * @param sub 字幕资源模型。
     */
    public final void selectSubtitle(final Sub sub) {
        if (media != null) {
            // A null list is replaced with an empty one so the reorder below can run.
            if (null == media.subs) {
                media.subs = new ArrayList<>();
            }
            if (sub != null) {
                // Removing before inserting at index 0 keeps a sub already in the list from
                // appearing twice and puts the chosen one first.
                media.subs.remove(sub);
                for (final Sub sub2 : (List<Sub>) media.subs) {
                    // Every other forced sub gets flag 4, so the chosen one is not overridden by a
                    // forced entry.
                    if (sub2.isForced()) {
                        sub2.setFlag(4);
                    }
                }
                media.subs.add(0, sub);
            }
        }
        // If the engine can switch subtitles in place, the player just gets m0(); otherwise the
        // whole source is prepared again from the current position with a 15000 ms timeout.
        if (engine.selectSubtitle(sub)) {
            player.m0();
        } else {
            prepare(15000L, player.getCurrentPosition());
        }
    }

    /**
     * 应用播放引擎选择，在不丢失播放进度的情况下切换引擎实例。
     *
     * @param engine 目标引擎设置值。
     */
    public final void applyEngineSelection(final int engine) {
        // The setting is saved first, because the kind check below reads it back through
        // PlayerSettings.getPlayerEngine.
        PlayerSettings.setPlayerEngine(engine);
        if (!isSourceEmpty()) {
            final PlayerEngine current = this.engine;
            final MediaInfo media = this.media;
            boolean flag = false;
            if (current != null) {
                final int type = current.getType();
                int wanted = 1;
                // Same rule as in prepare: DRM media, an smb scheme after lowercasing and
                // trimming, a setting other than 1, or MPV unavailable each keep the wanted kind
                // at 1.
                if (media.drm == null) {
                    final String url = media.url;
                    String scheme = "";
                    if (url != null) {
                        final String rawScheme = StorageUtils.parseUri(url).getScheme();
                        if (rawScheme != null) {
                            scheme = rawScheme.toLowerCase().trim();
                        }
                    }
                    if (!"smb".equals(scheme)) {
                        boolean useMpv = false;
                        if (PlayerSettings.getPlayerEngine() == 1) {
                            try {
                                // 读取该字段会加载 MPV 相关的类
                                final LibraryLoader loader = MpvPlayer.LOADER;
                                useMpv = MpvSupport.INSTANCE.isAvailable();
                            } catch (final Throwable ignored) {
                            }
                        }
                        if (useMpv) {
                            wanted = 2;
                        }
                    }
                }
                flag = type == wanted;
            }
            // Without an engine, flag stays false and a rebuild is attempted.
            if (!flag) {
                // The snapshot must be taken before prepare, which swaps the player and releases
                // the old engine; it is then applied to this.player, which by then holds the new
                // player.
                final PlayerSnapshot snapshot = PlayerSnapshot.capture(player);
                prepare(15000L, snapshot.position);
                PlayerSnapshot.applyTo(snapshot, player);
            }
        }
    }

    /**
     * 核心准备方法。
     * 根据当前的 media 配置选择引擎（必要时重建）并开始播放。
     *
     * @param delaySelectingTrack   超时检测任务的延迟 (ms)。
     * @param initialSeekPositionMs 初始Seek进度。
     */
    public final void prepare(final long delaySelectingTrack, final long initialSeekPositionMs) {
        final PlaybackService service = this.service;
        final CopyOnWriteArrayList listeners = service.listeners;
        final MediaInfo media = this.media;
        // Without media or a URL, nothing happens: no engine change, no load and no timeout task.
        if (null != media) {
            final Drm drm = media.drm;
            if (null != media.url) {
                // media.refresh() runs before every load, whether or not the engine is rebuilt.
                media.refresh();
                final PlayerEngine current = this.engine;
                boolean usingMpvMp = false;
                if (current != null) {
                    final int type = current.getType();
                    int wanted = 1;
                    if (drm == null) {
                        final String url = media.url;
                        String scheme = "";
                        if (url != null) {
                            final String rawScheme = StorageUtils.parseUri(url).getScheme();
                            if (rawScheme != null) {
                                scheme = rawScheme.toLowerCase().trim();
                            }
                        }
                        if (!"smb".equals(scheme)) {
                            boolean useMpv = false;
                            if (PlayerSettings.getPlayerEngine() == 1) {
                                try {
                                    // 读取该字段会加载 MPV 相关的类
                                    final LibraryLoader loader = MpvPlayer.LOADER;
                                    useMpv = MpvSupport.INSTANCE.isAvailable();
                                } catch (final Throwable ignored) {
                                }
                            }
                            if (useMpv) {
                                wanted = 2;
                            }
                        }
                    }
                    // Only an existing engine whose kind equals the wanted kind is kept; a missing
                    // engine is always rebuilt.
                    usingMpvMp = type == wanted;
                }
                if (!usingMpvMp) {
                    final PlayerEngine oldEngine = this.engine;
                    // The controller's own listener is detached from the old player; the new
                    // engine gets the same listener through its constructor.
                    this.player.T(listener);
                    final int renderMode = this.renderMode;
                    // Starts at 2 and drops to 1 for DRM, an smb scheme, or MPV not chosen, so the
                    // kind built here matches the kind checked above.
                    int engineType = 2;
                    if (drm == null) {
                        final String url = media.url;
                        String scheme = "";
                        if (url != null) {
                            final String rawScheme = StorageUtils.parseUri(url).getScheme();
                            if (rawScheme != null) {
                                scheme = rawScheme.toLowerCase().trim();
                            }
                        }
                        if (!"smb".equals(scheme)) {
                            boolean useMpv = false;
                            if (PlayerSettings.getPlayerEngine() == 1) {
                                try {
                                    // 读取该字段会加载 MPV 相关的类
                                    final LibraryLoader loader = MpvPlayer.LOADER;
                                    useMpv = MpvSupport.INSTANCE.isAvailable();
                                } catch (final Throwable ignored) {
                                }
                            }
                            if (!useMpv) {
                                engineType = 1;
                            }
                        } else {
                            engineType = 1;
                        }
                    } else {
                        engineType = 1;
                    }
                    switch (EnumOrdinals.ordinal(engineType)) {
                        default:
                            throw new RuntimeException(null, null);
                        case 0:
                            this.engine = new PreloadPlayer(renderMode, listener);
                            break;
                        case 1:
                            this.engine = new MpvPlayerEngine(renderMode, listener);
                            break;
                    }
                    // The field is updated right away so the service, session and listeners below
                    // all receive the new player.
                    final o1_2 player2 = (o1_2) this.engine.getPlayer();
                    this.player = player2;

                    // 把服务的监听器从旧播放器移到新播放器
                    final o1_2 servicePlayer = service.player;
                    // The service's listener is moved off the old player before service.player is
                    // replaced, so the old player stops reporting to it.
                    final PlaybackListener serviceListener = service.playerListener;
                    servicePlayer.T(serviceListener);
                    service.player = player2;
                    player2.R(serviceListener);

                    // 让媒体会话使用新播放器
                    final l1_2 session = service.mediaSession;
                    // The session is given a PlaybackSessionCallback wrapping the new player; the
                    // checks compare that player's looper with the session player's looper and
                    // with Looper.myLooper().
                    if (session != null) {
                        final v1_2 sessionImpl = session.a;
                        final c0_2 sessionPlayer = new PlaybackSessionCallback(service, player2);
                        final o1_2 wrapped = (o1_2) sessionPlayer.c;
                        com.bumptech.glide.h_2.n(wrapped.P0());
                        final Looper looper = wrapped.a1();
                        sessionImpl.M();
                        com.bumptech.glide.h_2.n(looper == ((o1_2) sessionImpl.t.c).a1());
                        com.bumptech.glide.h_2.x(wrapped.a1() == Looper.myLooper());
                        sessionImpl.F(new h2_2(sessionImpl, sessionPlayer, 13));
                    }
                    // Listeners hear of the new player through TaskDispatchConsumer(player2, 16)
                    // before the old engine is released.
                    listeners.forEach(new TaskDispatchConsumer(player2, 16));
                    // Release comes last, after every reference has moved to the new player.
                    oldEngine.release();
                }
                this.listener_state = null;
                sourceChanged = false;
                // attachAndLoad runs before prepareItem, both with the same media and seek
                // position.
                engine.attachAndLoad(this.media, initialSeekPositionMs);
                engine.prepareItem(this.media, initialSeekPositionMs);
                notifyMediaChanged();
                // The timeout check fires after the given delay; parse results and subtitle
                // reloads use 15000 ms.
                App.post(timeoutTask, delaySelectingTrack);
                listeners.forEach(new PlayerActionConsumer(3));
            }
        }
    }

    /**
     * 通知监听者当前媒体已变化。
     */
    public final void notifyMediaChanged() {
        // Listeners get a null Uri when there is no media, and the media's Uri otherwise.
        final MediaInfo media = this.media;
        final Uri uri = media != null ? media.getUri() : null;
        service.listeners.forEach(new TaskDispatchConsumer(uri, 15));
    }

    /**
     * 按轨道列表中的格式匹配播放器轨道，并应用选中状态。
     *
     * @param list 轨道列表。
     */
    public final void selectTracks(final List list) {
        // An empty list changes nothing, so the player's current selections stay as they are.
        if (list.isEmpty()) {
            return;
        }
        final o1_2 player = this.player;
        // Keyed by the group's type value b.c; a later track of the same type replaces the earlier
        // entry, so the last match of each type wins.
        final HashMap<Integer, y2_2> map = new HashMap<>();
        final HashMap map2 = new HashMap<>();
        final Iterator<Track> iterator = list.iterator();
        while (iterator.hasNext()) {
            final Track track = iterator.next();
            TrackMatch match = null;
            // Tracks without a format cannot be matched and are skipped.
            if (track.getFormat() != null) {
                // Only groups whose b.c equals the track's type are searched, and the first index
                // whose converted format equals the track's format is taken.
                for (e3_2 group : player.j0().a) {
                    if (group.b.c != track.getType()) {
                        continue;
                    }
                    for (int n2 = 0; n2 < group.a; ++n2) {
                        if (track.getFormat().equals(android.support.v4.media.session.b_2.h(group.a(n2)))) {
                            match = new TrackMatch(group, n2);
                            break;
                        }
                    }
                    if (match != null) {
                        break;
                    }
                }
            }
            if (match == null) {
                continue;
            }
            final y2_2 b2 = match.group.b;
            final int c = b2.c;
            map.put(c, b2);
            // An unselected match still records its group in map but gives no override in map2, so
            // TrackOverrideConsumer sees the type without a selection for it.
            if (!track.isSelected()) {
                continue;
            }
            map2.put(c, match.override);
        }
        // The new selection starts from the player's current parameters, and is applied only after
        // every track has been handled.
        final c3_2 a2 = player.C0().a();
        map.forEach(new TrackOverrideConsumer(map2, a2));
        player.c0(a2.b());
    }

    /** The engine's video effects, which a long press over the player holds without super resolution to compare. */
    public final Renderer renderer = new Renderer();

    /** Reaches the engine's effects host. */
    public final class Renderer {
        /**
         * Returns the same object, so callers reach these methods through getProcessor.
         */
        public Renderer getProcessor() {
            return this;
        }

        /** Whether the engine runs video effects that super resolution belongs to. */
        public boolean isActive() {
            // Reads the controller's engine field on each call, so it follows any engine swap; it
            // is false without an engine or a render session.
            return engine != null && engine.getRenderSession() != null && engine.getRenderSession().isVideoEffectEnabled();
        }

        /** Applies the video effects again, with super resolution or without it. */
        public void toggle() {
            // Does nothing while isActive is false.
            if (isActive()) engine.getRenderSession().applyVideoEffects();
        }
    }
}
