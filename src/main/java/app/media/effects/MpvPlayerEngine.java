/*
 * Builds an mpv-backed player from the app's settings and exposes it through the PlayerEngine
 * interface. The constructor fills an MpvOptionsBuilder with settings for config and font files,
 * video output, audio passthrough, hardware decoding, the local proxy, a CA bundle, subtitle style
 * and an optional disk cache. It then creates the MpvPlayer and wires an EffectsController and the
 * listeners to it. prepareItem stores the MediaRequest in mediaItem, and handlePlayerError later
 * reads that field to retry the item as HLS from the current position. renderSession is shared by
 * prepare, retry, track changes and both effects accessors, and release detaches this engine
 * before the player is torn down.
 */
package app.media.effects;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import androidx.media3.mpvplayer.nativebridge.MpvCommandDispatcher;

import app.database.DispatchTask;
import app.media.extractor.SwitchHandler;
import app.mpv.MpvOptions;
import app.mpv.MpvOptionsBuilder;
import app.mpv.MpvPlayer;
import app.mpv.PlayerTask;
import app.mpv.PropertySynchronizer;
import app.mpv.SubtitleStyle;
import app.mpv.tracks.PlaybackClock;
import app.mpv.tracks.PlaybackState2;
import app.playback.PlayerEventListener;
import app.player.PlaylistState;
import app.playersettings.PlayerSettings;

import app.header.SocialHeaderBinding;
import clock.PlaybackPosition;

import com.bumptech.glide.f_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.k_2;
import com.github.catvod.Proxy;
import com.solreza.app.App;
import com.solreza.app.bean.Sub;

import app.engine.PlayerEngine;

import flags.VideoEffectFlags;

import futures.BaseResultFuture;
import futures.ResultFuture;

import playback.MediaRequest;

import media.EmptySubtitleList;
import media.Item;
import media.MediaPlayer;
import media.PlayerExecutor;
import media.PlayerListener;
import media.PositionResolver;
import media.TimelinePeriod;
import app.player.PlaybackError;
import media.SubtitleConfig;
import media.TrackSet;
import g1.j2_2;
import g1.k2_2;
import g1.l2_2;
import g1.m2_2;
import media.TrackSource;
import media.TrackSourceBuilder;
import media.TrackSourceMode;

import app.prefs.Prefs;

import effects.EffectsHost;
import host.EffectHost;

import media.loading.StreamEntry;

import subtitles.SubtitleList;
import subtitles.SubtitleListBuilder;

import ui.BaseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

/**
 * Player engine backed by mpv. It also registers itself as a listener on its own player, so
 * the player's callbacks reach this instance.
 */
public final class MpvPlayerEngine implements PlayerEngine, PlayerListener {

    /**
     * The mpv player created in the constructor; the playback, seek, stop and subtitle calls below
     * delegate to it, and getPlayer returns it.
     */
    public final MpvPlayer player;
    public final StreamEntry stats;
    /**
     * One controller bound to player, returned by both effects() and getRenderSession(), so
     * callers of either share the same effect state.
     */
    public final EffectsController renderSession;
    /**
     * Null until prepareItem runs, and while it is null handlePlayerError cannot retry; the HLS
     * retry changes its mimeType in place, so a second IO error on the same item no longer
     * matches.
     */
    public MediaRequest mediaItem;

    /**
     * The constructor reads the settings once, so later changes to them take effect only in a new
     * engine, except the subtitle style, which applyOptions can push again; i is handed unchanged
     * to MpvPlayer.
     */
    public MpvPlayerEngine(int i, PlayerEventListener playerEventListener) {
        Context context = App.instance.getApplicationContext();
        new MpvOptionsBuilder().build();
        Looper mainLooper = Looper.getMainLooper();
        // The TV/mpv folder on external storage becomes mpv's config-dir, and with config set to
        // yes mpv loads its configuration from there.
        File tvDir = new File(Environment.getExternalStorageDirectory(), "TV");
        k_2.G(tvDir);
        File file = new File(tvDir, "mpv");
        k_2.G(file);
        // This directory serves as the GPU shader cache and is also what f_2.T receives when
        // fonts.conf is written.
        File file2 = new File(k_2.e(), "mpv");
        k_2.G(file2);
        MpvOptionsBuilder builder = new MpvOptionsBuilder();
        // Each h_2.x call here is given the condition that build() has not yet run on this
        // builder.
        h_2.x(!builder.built);
        builder.setOption("config", "yes");
        builder.setOption("config-dir", file.getAbsolutePath());
        h_2.x(!builder.built);
        File file3 = new File(file, "fonts.conf");
        // Only a missing or empty fonts.conf is rewritten, and an IOException while writing it is
        // swallowed, so the player still starts without that file.
        if (!file3.isFile() || file3.length() <= 0) {
            try {
                g_2.h(file3.getParentFile());
                g_2.h(file2);
                try (FileOutputStream outputStream = new FileOutputStream(file3, false)) {
                    f_2.T(outputStream, file2);
                }
            } catch (IOException ignored) {
            }
        }
        boolean passThrough = PlayerSettings.isDecodeAudioPassThrough();
        int dolbyVisionOutputPolicy = PlayerSettings.getDolbyVisionOutputPolicy();
        boolean gpuNext = Prefs.getBoolean("mpv_gpu_next", false);
        boolean useVulkan = Prefs.getBoolean("mpv_vulkan", false);
        h_2.x(!builder.built);
        // gpuNext true gives vo "gpu-next" with useLegacyGpu false, and false gives "gpu" with
        // useLegacyGpu true.
        String videoOutput = buildVideoOutput(gpuNext);
        h_2.x(!builder.built);
        builder.useLegacyGpu = !gpuNext;
        builder.setOption("vo", videoOutput);
        builder.setOption("force-window", "no");
        builder.setOption("keepaspect", "no");
        // vo is set both as an option and as a property; the gpu-api, gpu-context and cache keys
        // below follow the same pairing.
        builder.setProperty("vo", videoOutput);
        builder.setOption("gpu-shader-cache-dir", file2.getAbsolutePath());
        builder.setOption("ao", "audiotrack,opensles");
        // With passthrough off the codec list is the empty string, so no codec is passed through.
        String passthroughCodecs = buildAudioPassthroughCodecs(passThrough);
        h_2.x(!builder.built);
        builder.passthroughCodecs = passthroughCodecs;
        h_2.x(!builder.built);
        builder.hardwareDecoders = "mediacodec,mediacodec-copy";
        builder.setOption("hwdec", "mediacodec,mediacodec-copy");
        builder.setOption("hwdec-codecs", "h264,hevc,mpeg4,mpeg2video,vp8,vp9,av1,vc1");
        h_2.x(!builder.built);
        builder.dolbyVisionPolicy = dolbyVisionOutputPolicy;
        builder.hdrEnabled = true;
        builder.setOption("ytdl", "no");
        builder.setOption("proxy-url", buildProxyUrl());
        builder.setOption("profile", "fast");
        // The Vulkan options are set only when that preference is on, while the gpu-api and
        // gpu-context properties are always set, falling back to opengl and android.
        if (useVulkan) {
            builder.setOption("gpu-api", "vulkan");
            builder.setOption("gpu-context", "androidvk");
        }
        builder.setProperty("gpu-api", useVulkan ? "vulkan" : "opengl");
        builder.setProperty("gpu-context", useVulkan ? "androidvk" : "android");
        Context appContext = App.instance;
        String caAsset = "cacert.pem";
        File caFile = k_2.t(caAsset);
        h_2.x(!builder.built);
        if (!TextUtils.isEmpty(caAsset)) {
            // Copy the bundled CA certificates out of the assets so mpv can read them from disk
            if (!caFile.isFile() || caFile.length() <= 0) {
                // If the directory cannot be created, the error is logged and construction ends
                // with an exception, so no player is built.
                try {
                    g_2.h(caFile.getParentFile());
                } catch (IOException e) {
                    org.mozilla.javascript.typedarrays.g_2.l("Failed to create mpv asset directory: ".concat(caAsset), e);
                    throw null;
                }
                try (InputStream input = appContext.getAssets().open(caAsset);
                     FileOutputStream output = new FileOutputStream(caFile, false)) {
                    // The asset is copied in 8192-byte chunks until read returns -1, and only the
                    // bytes actually read are written, since the last chunk is usually partial.
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int read = input.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    org.mozilla.javascript.typedarrays.g_2.l("Failed to copy mpv asset: ".concat(caAsset), e);
                    throw null;
                }
            }
            // tls-ca-file is set even when the copy was skipped because a non-empty file already
            // existed.
            builder.setOption("tls-ca-file", caFile.getAbsolutePath());
        }
        builder.applySubtitleStyle(App.instance, f_2.createRenderConfig());
        // The disk cache shares the same mpv directory as the shader cache; a preload time of 30,
        // for example, becomes cache-secs "30", and h_2.n is given the condition that the time is
        // not negative.
        if (PlayerSettings.isPreloadEnabled()) {
            File cacheDir = new File(k_2.e(), "mpv");
            k_2.G(cacheDir);
            int preloadTime = PlayerSettings.getPreloadTime();
            h_2.x(!builder.built);
            h_2.n(preloadTime >= 0);
            builder.setOption("cache", "yes");
            builder.setOption("cache-on-disk", "yes");
            builder.setOption("demuxer-cache-dir", cacheDir.getAbsolutePath());
            builder.setOption("cache-secs", String.valueOf(preloadTime));
            builder.setProperty("cache", "yes");
            builder.setProperty("cache-on-disk", "yes");
            builder.setProperty("demuxer-cache-dir", cacheDir.getAbsolutePath());
            builder.setProperty("cache-secs", String.valueOf(preloadTime));
        }
        MpvOptions options = builder.build();
        // The player runs on the main looper, with the options built above.
        this.player = new MpvPlayer(context, options, i, mainLooper);
        this.player.setTrackSelectionParameters(this.player.getTrackSelectionParameters().buildUpon().setPreferredLanguage(Prefs.getTrackPreference()).build());
        this.player.listeners.add(playerEventListener);
        this.stats = new StreamEntry(23);
        this.renderSession = new EffectsController(this.player);
        // The SwitchHandler built around renderSession becomes the player's eventListener only if
        // the player is not already released.
        SwitchHandler surfaceHandler = new SwitchHandler(this.renderSession, 13);
        this.player.K1();
        if (!this.player.playerState.released) {
            this.player.eventListener = surfaceHandler;
        }
        // This engine is registered last, so callbacks such as onTracksChanged from its own player
        // reach it.
        this.player.listeners.add(this);
    }

    private static String buildVideoOutput(boolean useGpuNext) {
        if (useGpuNext) {
            return "gpu-next";
        }
        return "gpu";
    }

    private static String buildAudioPassthroughCodecs(boolean isPassThroughEnabled) {
        if (isPassThroughEnabled) {
            return "ac3,dts-hd,eac3,truehd";
        }
        return "";
    }

    /**
     * The port comes from Proxy.getPort through reflection; a reflective or runtime failure, or a
     * result that is not a Number, keeps the default of 9978.
     */
    private static String buildProxyUrl() {
        int port = 9978;
        try {
            Object invoke = Proxy.class.getMethod("getPort", new Class[0]).invoke(null, new Object[0]);
            if (invoke instanceof Number) {
                port = ((Number) invoke).intValue();
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
        }
        return "http://127.0.0.1:" + port + "/proxy?";
    }

    @Override
    public final int handlePlayerError(PlaybackError timelineWindows) {
        int errorCode = timelineWindows.errorCode;
        if (errorCode != 2000) {
            switch (errorCode) {
                case 4001:
                case 4002:
                case 4003:
                    return 2;
                default:
                    break;
            }
        } else {
            // On an IO error, retry the item once as HLS from the current position
            MediaRequest mediaItem = this.mediaItem;
            if (mediaItem != null && !"application/x-mpegURL".equals(mediaItem.mimeType)) {
                this.mediaItem.mimeType = "application/x-mpegURL";
                // The position is read before setMediaItem, so the retried stream resumes where
                // the failure happened.
                long currentPosition = this.player.getCurrentPosition();
                // Effects are reapplied and effectFailed recomputed exactly as in prepareItem, so
                // the retried item starts with the same effect state as a fresh prepare.
                this.renderSession.applyVideoEffects();
                this.renderSession.effectFailed = !this.renderSession.player.isSupported(VideoEffectFlags.DEFAULT);
                this.player.setMediaItem(g_2.k(this.mediaItem), currentPosition);
                this.player.prepare();
                this.player.setPlayWhenReady(true);
                return 1;
            }
        }
        return 3;
    }

    @Override
    public final void prepareItem(MediaRequest mediaItem, long initialSeekToPosition) {
        this.mediaItem = mediaItem;
        this.renderSession.applyVideoEffects();
        this.renderSession.effectFailed = !this.renderSession.player.isSupported(VideoEffectFlags.DEFAULT);
        Item item = g_2.k(this.mediaItem);
        this.player.setMediaItem(item, initialSeekToPosition);
        this.player.prepare();
        this.player.setPlayWhenReady(true);
    }

    @Override
    public final void seekTo(int windowIndex) {
        MpvPlayer player = this.player;
        player.getClass();
        // The seek is not run on the caller's thread but handed to the player's runOnHandler as a
        // PlayerTask carrying windowIndex.
        player.runOnHandler(new PlayerTask(player, windowIndex, 1));
    }

    @Override
    public final void release() {
        MpvPlayer player = this.player;
        player.removeListener(this);
        player.K1();
        if (!player.playerState.released) {
            player.eventListener = null;
        }
        player.initState();
        // The state is captured before destroyPlayer, so the rebuilt state below uses the
        // pre-release position values.
        m2_2 trackSource = player.state;
        if (player.isCommandAvailable(32)) {
            SwitchHandler releaseHandler = new SwitchHandler(player, 23);
            // inRunnable is true only around destroyPlayer and is reset in finally, even if
            // destroyPlayer throws.
            player.inRunnable = true;
            ResultFuture future;
            try {
                future = releaseHandler.destroyPlayer();
            } finally {
                player.inRunnable = false;
            }
            Set set = player.l;
            BaseResultFuture releaseFuture = (BaseResultFuture) future;
            // With no futures already in player.l, H1 gets player.A1(); otherwise the release
            // future joins that set, H1 gets the captured state, and a listener runs when the
            // future completes.
            if (set.isEmpty()) {
                player.H1(player.A1(), false, false);
            } else {
                set.add(future);
                player.H1(trackSource, false, false);
                releaseFuture.addListener(new BaseFragment(player, future, 17), new PlayerExecutor(player, 0));
            }
            player.o = true;
            player.listeners.clear();
            l2_2 trackSourceBuilder = player.state.buildUpon();
            // The final state is idle (1), not loading, with no buffered duration left, its
            // buffered position at the resolved content position, and the old ad buffered position.
            trackSourceBuilder.d = 1;
            trackSourceBuilder.O = k2_2.b;
            // The content position is resolved from the captured state's K value, passing null for
            // the other two arguments.
            long position = PositionResolver.resolve(trackSource.K.get(), null, null);
            trackSourceBuilder.M = new j2_2(position);
            trackSourceBuilder.N = trackSource.N;
            trackSourceBuilder.h = false;
            player.state = new m2_2(trackSourceBuilder);
        }
    }

    @Override
    public final void applyOptions() {
        SubtitleStyle style = f_2.createRenderConfig();
        MpvPlayer player = this.player;
        player.getClass();
        MpvOptionsBuilder builder = new MpvOptionsBuilder();
        builder.applySubtitleStyle(player.appContext, style);
        MpvOptions options = builder.build();
        player.runOnHandler(new DispatchTask(player, options, 14));
    }

    @Override
    public final int getType() {
        return 2;
    }

    @Override
    public final int getCurrentIndex() {
        return this.player.getAudioChannelCount();
    }

    /**
     * The player's tracks changed, as when a file starts: the effects are applied again, the audio
     * chain for the channels mpv now reports among them.
     */
    @Override
    public final void onTracksChanged(TrackSet trackGroupSet) {
        this.renderSession.applyVideoEffects();
        this.renderSession.applyAudioEffects();
    }

    @Override
    public final boolean addSubtitle(Sub sub) {
        if (sub == null || this.player.getCurrentMediaItem() == null || this.player.getPlaybackState() == 1 || this.player.getPlaybackState() == 4) {
            return false;
        }
        MpvPlayer player = this.player;
        // g_2.b turns the Sub and its flag into the SubtitleConfig that is queued or dispatched.
        SubtitleConfig textTrack = g_2.b(sub, sub.getFlag());
        player.K1();
        if (!player.playerState.released) {
            PropertySynchronizer propertySync = player.mediaSession;
            SocialHeaderBinding binding = (SocialHeaderBinding) propertySync.binding;
            if (((PlaybackClock) binding.clock).isReadyToPlay(((PlaybackState2) binding.playbackState).playWhenReady)
                    && ((PlaylistState) ((SocialHeaderBinding) propertySync.binding).playlist).getCurrentItem() != null) {
                SocialHeaderBinding currentBinding = (SocialHeaderBinding) propertySync.binding;
                if (((PlaybackState2) currentBinding.playbackState).renderer == null) {
                    // While the clock is not buffering, the track is queued in the pending list (extra).
                    // While buffering, it goes straight to the dispatcher.
                    if (!((PlaybackClock) currentBinding.clock).buffering) {
                        SubtitleListBuilder subtitleListBuilder = SubtitleList.builder();
                        // The pending list is rebuilt rather than changed, by copying extra and
                        // appending the new track, so two pending tracks become a new list of
                        // three.
                        subtitleListBuilder.addAll((SubtitleList) propertySync.extra);
                        subtitleListBuilder.add(textTrack);
                        propertySync.extra = subtitleListBuilder.build();
                        return true;
                    }
                    ((MpvCommandDispatcher) propertySync.root).addSubtitle(textTrack, true);
                }
            }
        }
        return true;
    }

    @Override
    public final MediaPlayer getPlayer() {
        return this.player;
    }

    @Override
    public final String getErrorMessage(PlaybackError timelineWindows) {
        this.stats.getClass();
        int i = timelineWindows.errorCode;
        if (i == -3) {
            return "MPV Bad Value";
        }
        if (i == 1004) {
            return "MPV Runtime Error";
        }
        if (i != 2000) {
            if (i == 3003) {
                return "MPV Container Unsupported";
            }
            if (i == 5001) {
                return "MPV Audio Init Failed";
            }
            switch (i) {
                case 4001:
                    return "MPV Decoder Init Failed";
                case 4002:
                    return "MPV Decoder Query Failed";
                case 4003:
                    return "MPV Decoding Failed";
                default:
                    return "MPV Playback Error";
            }
        }
        return "MPV IO Error";
    }

    @Override
    public final void stop() {
        this.player.stop();
    }

    @Override
    public final EffectsHost effects() {
        return this.renderSession;
    }

    @Override
    public final EffectHost getRenderSession() {
        return this.renderSession;
    }
}
