/*
 * Adapts a native mpv session to the player base class. Each handleX method updates the shared
 * state holders (PlaybackState2 settings, PlaybackClock clock, PlaylistState queue) and, once the
 * session is initialized, pushes matching mpv properties before returning COMPLETED. A1 reads
 * those holders back into a builder of commands, per-item data, metadata and position suppliers,
 * and publishState hands that snapshot on. startPlayback claims the process-wide ownership in
 * MpvRegistry and creates the client if needed; loadMediaItem then assembles per-file options and
 * calls loadfile. Failures route through stopWithError, which resets the clock and flags and
 * publishes; publishState is held back while runBatched runs a runnable.
 */
package app.mpv;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import androidx.media3.mpvplayer.nativebridge.MpvClient;
import androidx.media3.mpvplayer.nativebridge.MpvCommandDispatcher;

import app.audio.AudioFilter;
import app.audio.BufferingMonitor;
import app.callbacks.ViewBundle;
import app.core.MultiHolder;
import app.counter.Counter;
import app.database.DispatchTask;
import app.dispatch2.OptionSink;
import app.effects.ListenerHolder;
import app.holder.WrapperHolder;
import app.http.HttpOptions;
import app.loading.LoadOptionSources;
import app.media.extractor.SwitchHandler;
import app.mpv.tracks.FlagPair;
import app.mpv.tracks.PlaybackClock;
import app.mpv.tracks.PlaybackState2;
import app.mpv.tracks.PlayerCommands;
import app.mpv2.DeferredReleaseTask;
import app.mpv2.MpvRegistry;
import app.mpv2.MpvSession;
import app.natives.LibraryLoader;
import app.output.OutputConfig;
import player.mpv.MpvPlaybackController;
import app.player.PlaylistState;
import media.playlist.PlaylistEntry;
import app.access.MpvPropertyAccess;
import app.ref.MpvRef;
import app.playback.PlaybackContext;
import app.state.StateLoader;
import app.surface.SurfaceBinding;
import app.timeline.TimelineController;
import app.ui.binding.ComponentWrapper;
import app.ui.binding.MixedBinding;
import app.ui.binding.MultiCardBinding;
import color.ColorAdjustments;
import app.layout.LayoutMetrics;
import app.video.SurfaceState;

import ca.b0_2;

import f7.c0_2;

import g1.a1_2;
import g1.b1_2;
import g1.c1_2;
import g1.c2_2;
import g1.d1_2;
import g1.d2_2;
import g1.f3_2;
import g1.h1_2;
import g1.h2_2;
import g1.i1_2;
import g1.i2_2;
import g1.CommandSetBuilder;
import g1.CommandSet;
import g1.k2_2;
import g1.l2_2;
import g1.m2_2;
import g1.m3_2;
import g1.n0_2;
import g1.n2_2;
import g1.t0_2;
import g1.x2;
import g1.y0_2;
import g1.y1_2;
import g1.y_2;

import j1.r0_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import x9.j2_2;
import x9.w0_2;

public final class MpvPlayer extends n2_2 {
    /**
     * Returned by runBatched, startPlayback, stopWithError and every handler here; each handler
     * finishes its work before returning it.
     */
    public static final b0_2 COMPLETED = b0_2.h;
    /** The native libraries of the mpv engine; reading it loads the engine's classes. */
    public static final LibraryLoader LOADER = new LibraryLoader("mpv", "player");
    /**
     * Stored as the application context, so the player does not keep the caller's context alive.
     */
    public final Context appContext;
    /**
     * runOnHandler posts its tasks here, so chapter, edition, colour and OSD surface changes run
     * on this handler's thread.
     */
    public final Handler handler;
    /**
     * Its target is read as the MpvClient whose last problem message and throwable go into the
     * error built when stop fails.
     */
    public final MpvRef errors;
    public final OutputConfig outputConfig;
    public final WrapperHolder mpvProperties;
    public final ListenerHolder audioEffects;
    /**
     * Sends the stop and statistics-toggle commands; stopPlayback and toggleGeneralStats are its
     * only users here.
     */
    private final MpvCommandDispatcher commandDispatcher;
    public final SurfaceBinding mediaState;
    /**
     * Supplies volumeScale, which multiplies the user volume, and the audio focus that
     * releaseAudio gives up.
     */
    public final BufferingMonitor audioController;
    public final PlaybackContext trackState;
    /**
     * Holds the state code (1 to 4), current and maximum positions and the ready, seeking,
     * buffering and tracks flags that A1 reads.
     */
    public final PlaybackClock playbackState;
    public final PlaybackState2 playerState;
    public final FlagPair pauseState;
    public final LayoutMetrics renderState;
    public final MpvPropertyAccess restartFlag;
    public final Counter errorCount;
    public final ComponentWrapper mediaTimeline;
    public final MultiHolder playlistPosition;
    public final PlaylistState playlist;
    public final PropertySynchronizer mediaSession;
    public final MultiCardBinding loadContext;
    public final StateLoader sessionInfo;
    public final ViewBundle navigator;
    public final MpvPlaybackController videoRenderer;
    public int startMode;
    /**
     * True only while runBatched runs its runnable; publishState does nothing during that time, so
     * the batch publishes once.
     */
    public boolean inRunnable;
    /** Set when the end of the current item was published; cleared with the other flags. */
    public boolean endSignaled;
    /**
     * Its flags.initialized gates the pause and Dolby Vision writes, stop commands and statistics
     * toggle; the destroying, stopped and pendingRestart fields gate startPlayback.
     */
    public final MpvSession nativeLoader;
    /**
     * A1 casts its fields to the clock, playlist, chapter and edition lists, tracks, metadata
     * source and video size it reports.
     */
    public final PropertySynchronizer playbackSession;
    public SwitchHandler eventListener;

    /**
     * MpvPlayerComponents builds every collaborator with this player and its handler, and the
     * constructor copies each one into a final field.
     */
    public MpvPlayer(Context context, MpvOptions options, int startMode, Looper looper) {
        super(looper);
        this.appContext = context.getApplicationContext();
        Looper applicationLooper = this.j;
        // The handler needs the looper and the components need the handler, so this order cannot
        // change.
        this.handler = new Handler(applicationLooper, null);
        MpvPlayerComponents c = new MpvPlayerComponents(this.appContext, this, options, this.handler);
        this.errors = c.errors;
        this.outputConfig = c.outputConfig;
        this.mpvProperties = c.wrapperHolder;
        this.audioEffects = c.audioEffects;
        this.commandDispatcher = c.commandDispatcher;
        this.mediaState = c.mediaState;
        this.audioController = c.propertyObserver;
        this.trackState = c.playbackStateHolder;
        this.playbackState = c.propertyRegistry;
        this.playerState = c.playbackState;
        this.pauseState = c.flagPair;
        this.renderState = c.layoutMetrics;
        this.restartFlag = c.propertyAccess;
        this.errorCount = c.errorCount;
        this.mediaTimeline = c.componentWrapper;
        this.playlistPosition = c.multiHolder;
        this.playlist = c.playlistState;
        this.mediaSession = c.propertySynchronizer;
        this.loadContext = c.playbackManager;
        this.sessionInfo = c.stateLoader;
        this.navigator = c.viewBundle;
        this.videoRenderer = c.playbackController;
        this.nativeLoader = c.subtitleController;
        this.playbackSession = c.synchronizer;
        this.startMode = startMode;
    }

    /**
     * Builds the state snapshot published to listeners: it derives the playback state, command
     * set, per-item data, metadata and position suppliers from the holders, and consumes the
     * first-frame flag and any pending discontinuity so each is reported in one snapshot only.
     */
    @Override
    public final m2_2 A1() {
        LayoutMetrics layout = this.renderState;
        boolean firstFrameRendered = layout.renderedFirstFrame;
        // Read and cleared together, so a rendered first frame is reported once and later
        // snapshots carry false until it is set again.
        layout.renderedFirstFrame = false;
        g1.d3_2 selectionParameters = this.trackState.parameters;
        PlaybackState2 settings = this.playerState;
        h1_2 error = settings.renderer;
        boolean playWhenReady = settings.playWhenReady;
        int playWhenReadyReason = settings.playWhenReadyReason;
        int suppressionReason = settings.suppressionReason;
        int repeatMode = settings.repeatMode;
        i1_2 playbackParameters = settings.sampleStream;
        g1.f_2 audioAttributes = settings.audioAttributes;
        float volume = settings.volume;
        long audioDelayMs = settings.audioDelayMs;
        long subtitleDelayMs = settings.subtitleDelayMs;
        PropertySynchronizer session = this.playbackSession;
        PlaybackClock clock = (PlaybackClock) session.stringValues;
        PlaylistState playlistState = (PlaylistState) session.root;
        ArrayList items = playlistState.items;
        boolean empty = items.isEmpty();
        int state;
        // A stored error forces state 1; with no error, an empty playlist keeps state 4 and turns
        // every other clock state into 1, e.g. an empty list with clock state 3 reports 1.
        if (error == null) {
            state = clock.state;
            if (empty) {
                if (state == 4) {
                    state = 4;
                } else {
                    state = 1;
                }
            }
        } else {
            state = 1;
        }

        // States 1 and 4 both count as idle; idle suppresses builder.h and makes the buffered
        // position equal the current one.
        boolean idle = state == 1 || state == 4;
        long positionMs = clock.currentTime;
        // Taken from clock.isEnded() and only for a non-empty list; it sets the live fields on the
        // current item and widens canSeekToNext.
        boolean live = !empty && clock.isEnded();
        // Every builder field first gets its default; many are overwritten below once the real
        // values are known.
        l2_2 builder = new l2_2();
        builder.a = CommandSet.EMPTY;
        builder.b = false;
        builder.c = 1;
        builder.d = 1;
        builder.e = 0;
        builder.f = null;
        builder.g = 0;
        builder.h = false;
        // These three defaults are replaced at the later assignments, which set 10000, 10000 and
        // 3000.
        builder.i = 5000L;
        builder.j = 15000L;
        builder.k = 3000L;
        builder.l = i1_2.d;
        builder.m = g1.d3_2.J;
        builder.n = g1.f_2.i;
        builder.o = 1.0F;
        builder.p = 1.0F;
        builder.q = 0L;
        builder.r = 0L;
        builder.s = m3_2.d;
        builder.t = i1.c_2.d;
        builder.u = g1.s_2.e;
        builder.v = 0;
        builder.w = j1.d0_2.c;
        builder.x = false;
        builder.y = new d1_2(-9223372036854775807L, new c1_2[0]);
        j2_2 emptyList = j2_2.k;
        builder.z = emptyList;
        builder.A = emptyList;
        builder.B = emptyList;
        builder.C = x2.a;
        builder.D = null;
        builder.E = null;
        builder.F = b1_2.M;
        builder.G = -1;
        builder.H = -1;
        builder.I = -1;
        builder.J = null;
        builder.K = new g1.j2_2(-9223372036854775807L);
        g1.j2_2 zeroSupplier = k2_2.b;
        builder.L = zeroSupplier;
        builder.M = new g1.j2_2(-9223372036854775807L);
        builder.N = zeroSupplier;
        builder.O = zeroSupplier;
        builder.P = false;
        builder.Q = 5;
        // Example with three items, currentIndex 2 and repeatMode 0: hasPrevious is true, hasNext
        // false since 2 < 2 fails; with repeatMode 2 both are true.
        boolean seekable = !empty && clock.shouldPlay();
        boolean hasPrevious = playlistState.isValidIndex(playlistState.currentIndex)
                && (playlistState.currentIndex > 0 || repeatMode == 2);
        boolean hasNext = playlistState.isValidIndex(playlistState.currentIndex)
                && (playlistState.currentIndex < items.size() - 1 || repeatMode == 2);
        // For a non-empty list this is false only when there is no previous item, live is true and
        // seekable is false.
        boolean canSeekToPrevious = !empty && (hasPrevious || !live || seekable);
        boolean canSeekToNext = !empty && (hasNext || live);

        // Base commands plus the ones that depend on the current item and playlist position.
        CommandSetBuilder commands = new CommandSetBuilder();
        y_2 baseFlags = PlayerCommands.COMMANDS.flags;
        c0_2 flags = commands.a;
        // The base set is copied, commands 4 and 10 are added unconditionally, and the others are
        // added only when their condition holds.
        flags.c(baseFlags);
        flags.a(4);
        commands.b(5, seekable);
        commands.b(6, hasPrevious);
        commands.b(7, canSeekToPrevious);
        commands.b(8, hasNext);
        commands.b(9, canSeekToNext);
        flags.a(10);
        commands.b(11, seekable);
        commands.b(12, seekable);
        builder.a = commands.c();
        builder.d = state;
        builder.f = error;
        builder.b = playWhenReady;
        builder.c = playWhenReadyReason;
        builder.e = suppressionReason;
        builder.g = repeatMode;
        // Reported true only when the state is not idle and the clock marks itself ready.
        builder.h = !idle && clock.ready;
        builder.i = 10000L;
        builder.j = 10000L;
        builder.k = 3000L;
        builder.l = playbackParameters;
        builder.n = audioAttributes;
        builder.m = selectionParameters;
        // Chapters and editions come from the session's holders, the same lists getChapters and
        // getEditions return.
        builder.z = w0_2.l((w0_2) ((ComponentWrapper) session.doubleValues).second);
        builder.A = w0_2.l((w0_2) ((MultiHolder) session.appliedStrings).extra);
        // Without tracksAvailable the current item reports the empty track set f3_2.b rather than
        // stale tracks.
        f3_2 tracks = !clock.tracksAvailable ? f3_2.b : ((PlaybackContext) session.options).trackSet;
        y0_2 currentItem = (y0_2) playlistState.getCurrentItem();
        MixedBinding metadataSource = (MixedBinding) session.extra;
        b1_2 metadata;
        // With no current item the session metadata is used as is; otherwise the item's own
        // metadata wins and only borrows the artwork fields.
        if (currentItem == null) {
            metadata = (b1_2) metadataSource.payload;
        } else {
            metadata = currentItem.d;
            // Fill in missing artwork from the session metadata.
            if (metadata.k == null && ((b1_2) metadataSource.payload).k != null) {
                a1_2 metadataBuilder = metadata.a();
                b1_2 fallback = (b1_2) metadataSource.payload;
                metadataBuilder.c(fallback.k, fallback.m);
                metadata = new b1_2(metadataBuilder);
            }
        }

        // Duration and default position both come from clock.getPosition(); the default position
        // is kept only when isEnded() is true and the value is not the unset sentinel, otherwise
        // it is 0.
        long durationMs = clock.getPosition();
        long defaultPositionMs = clock.getPosition();
        if (!clock.isEnded() || defaultPositionMs == -9223372036854775807L) {
            defaultPositionMs = 0L;
        }

        boolean currentSeekable = clock.shouldPlay();
        boolean currentLive = clock.isEnded();
        ArrayList itemData = new ArrayList<>(items.size());
        // Only the entry at currentIndex gets the tracks, merged metadata, duration, seekability
        // and live configuration; every other entry gets empty tracks, its own metadata, the unset
        // sentinel as duration and 0 as default position.
        for (int index = 0; index < items.size(); index++) {
            PlaylistEntry entry = (PlaylistEntry) items.get(index);
            y0_2 mediaItem = y0_2.from(entry.mediaItem);
            boolean current = index == playlistState.currentIndex;
            long durationUs = current ? r0_2.d0(durationMs) : -9223372036854775807L;
            c2_2 itemBuilder = new c2_2(entry.uid);
            itemBuilder.b = current ? tracks : f3_2.b;
            itemBuilder.c = mediaItem;
            itemBuilder.d = current ? metadata : mediaItem.d;
            itemBuilder.j = current && currentSeekable;
            com.bumptech.glide.h_2.n(durationUs == -9223372036854775807L || durationUs >= 0L);
            itemBuilder.m = durationUs;
            long defaultPositionUs = current ? r0_2.d0(defaultPositionMs) : 0L;
            com.bumptech.glide.h_2.n(defaultPositionUs >= 0L);
            itemBuilder.l = defaultPositionUs;
            if (current && currentLive) {
                itemBuilder.f = mediaItem.c;
                itemBuilder.k = true;
            }

            itemData.add(new d2_2(itemBuilder));
        }

        HashSet uids = new HashSet<>();
        for (int index = 0; index < itemData.size(); index++) {
            // HashSet.add returns false for a uid already seen, and that result is what the check
            // receives, so playlist entries need distinct uids.
            com.bumptech.glide.h_2.q("Duplicate MediaItemData UID in playlist", uids.add(((d2_2) itemData.get(index)).a));
        }

        builder.B = w0_2.l(itemData);
        builder.C = new h2_2(builder.B);
        builder.D = null;
        builder.E = null;
        builder.F = b1_2.M;
        k2_2 positionSupplier;
        // Example: state 3 with playWhenReady true but suppressionReason 1 gives a fixed supplier
        // at clock.currentTime; only an unsuppressed play request in clock state 3 gets the
        // advancing supplier.
        if (state == 3) {
            float speed = playbackParameters.a;
            boolean advancing = playWhenReady && suppressionReason == 0;
            if (clock.state == 3 && advancing) {
                // Position keeps advancing with elapsed time while playing.
                positionSupplier = new i2_2(clock.currentTime, SystemClock.elapsedRealtime(), speed);
            } else {
                positionSupplier = new g1.j2_2(clock.currentTime);
            }
        } else {
            positionSupplier = new g1.j2_2(positionMs);
        }

        builder.J = null;
        builder.K = positionSupplier;
        // When idle the buffered position equals the current one; otherwise it is the clock's
        // maximum position.
        long bufferedPositionMs = idle ? positionMs : clock.maxPosition;
        builder.M = new g1.j2_2(bufferedPositionMs);
        long totalBufferedMs;
        long buffered;
        long position;
        // Example: maximum 12000 ms and current 9000 ms give 3000 ms, passed through r0_2.l with
        // bounds 0 and Long.MAX_VALUE; idle, or either value at the unset sentinel, gives 0.
        if (!idle && (buffered = clock.maxPosition) != -9223372036854775807L
                && (position = clock.currentTime) != -9223372036854775807L) {
            totalBufferedMs = r0_2.l(buffered - position, 0L, Long.MAX_VALUE);
        } else {
            totalBufferedMs = 0L;
        }

        builder.O = new g1.j2_2(totalBufferedMs);
        builder.s = ((LayoutMetrics) session.appliedDoubles).videoSize;
        builder.w = ((SurfaceState) this.mediaState.state).surfaceSize;
        builder.x = firstFrameRendered;
        builder.b(volume);
        builder.q = audioDelayMs;
        builder.r = subtitleDelayMs;
        PlaylistState queue = this.playlist;
        // With an empty queue builder.G keeps its default of -1.
        if (!queue.items.isEmpty()) {
            builder.G = queue.currentIndex;
        }

        // A pending reason, such as the 0 playNext stores, is reported once and reset to -1 so the
        // next snapshot does not repeat it.
        int pendingReason = settings.pendingDiscontinuityReason;
        if (pendingReason != -1) {
            builder.P = true;
            builder.Q = pendingReason;
            settings.pendingDiscontinuityReason = -1;
        }

        return new m2_2(builder);
    }

    @Override
    protected com.google.common.util.concurrent.ListenableFuture<?> handleSetPlayWhenReady(boolean playWhenReady) {
        // Before the session is initialized only the stored value changes; loadMediaItem later
        // writes the pause option from the same state.
        this.playerState.playWhenReady = playWhenReady;
        if (this.nativeLoader.flags.initialized) {
            this.updatePauseProperty();
        }
        return COMPLETED;
    }

    @Override
    protected com.google.common.util.concurrent.ListenableFuture<?> handlePrepare() {
        return this.startPlayback();
    }

    @Override
    protected com.google.common.util.concurrent.ListenableFuture<?> handleStop() {
        // State 1 is set whatever stopPlayback returns; on its failure path stopWithError has
        // already set it and stored an error.
        this.stopPlayback();
        this.playbackState.state = 1;
        return COMPLETED;
    }

    /** Replaces the playlist; a player that already plays loads the new current item at once. */
    @Override
    protected com.google.common.util.concurrent.ListenableFuture<?> handleSetMediaItems(java.util.List mediaItems, int startIndex, long startPositionMs) {
        // Captured before the list is cleared so the navigator receives the item that was playing.
        media.Item previous = this.playlist.getCurrentItem();
        this.playlist.items.clear();
        ArrayList items = new ArrayList(mediaItems.size());
        for (Object item : mediaItems) {
            items.add(y0_2.from((media.Item) item));
        }
        this.playlist.items.addAll(PlaylistState.wrapItems(items));
        // An empty list gives -1; otherwise a negative startIndex becomes 0, e.g. -1 becomes 0,
        // and larger values are kept as given.
        this.playlist.currentIndex = mediaItems.isEmpty() ? -1 : Math.max(startIndex, 0);
        // Negative start positions become 0; startPlayback later loads the current item from this
        // time.
        this.playbackState.currentTime = Math.max(0L, startPositionMs);
        // Only a player whose clock is not in state 1 reloads at once; otherwise the new list
        // waits for prepare.
        if (this.playbackState.state != 1) {
            this.navigator.updateMediaItem(previous, true);
        }
        return COMPLETED;
    }

    @Override
    protected com.google.common.util.concurrent.ListenableFuture<?> handleSeek(int mediaItemIndex, long positionMs, int seekCommand) {
        // The position goes through r0_2.d0 to the renderer's seekInternal.
        this.videoRenderer.seekInternal(r0_2.d0(positionMs));
        return COMPLETED;
    }

    @Override
    protected com.google.common.util.concurrent.ListenableFuture<?> handleSetRepeatMode(int repeatMode) {
        this.playerState.repeatMode = repeatMode;
        return COMPLETED;
    }

    @Override
    protected com.google.common.util.concurrent.ListenableFuture<?> handleSetVolume(float volume) {
        this.playerState.volume = volume;
        // The volume is stored first because updateVolume reads it back from playerState.
        this.updateVolume();
        return COMPLETED;
    }

    @Override
    protected com.google.common.util.concurrent.ListenableFuture<?> handleSetPlaybackParameters(i1_2 parameters) {
        // Only speed is written to mpv now; pitch reaches mpv only through the options of the next
        // loadMediaItem.
        this.playerState.sampleStream = parameters;
        ((ComponentWrapper) this.mpvProperties.delegate).setDoubleProperty("speed", parameters.a);
        return COMPLETED;
    }

    @Override
    protected com.google.common.util.concurrent.ListenableFuture<?> handleSetTrackSelectionParameters(g1.d3_2 parameters) {
        // resetPlaybackInfo later derives appliedSelection from these parameters through the
        // selector function.
        this.trackState.parameters = parameters;
        return COMPLETED;
    }

    /**
     * Writes nothing before the session is initialized or when the output config yields null;
     * loadMediaItem writes the same option per file.
     */
    public final void updateDolbyVisionOutput() {
        if (this.nativeLoader.flags.initialized) {
            OutputConfig config = this.outputConfig;
            WrapperHolder properties = this.mpvProperties;
            String value = config.dolbyVisionOutput();
            if (value != null) {
                ((ComponentWrapper) properties.delegate).setStringOption("android-dolby-vision-output", value);
            }
        }
    }

    /**
     * The finally block clears inRunnable even when the runnable throws, but then the exception
     * propagates and publishState is not reached.
     */
    public final b0_2 runBatched(Runnable runnable) {
        this.inRunnable = true;
        try {
            runnable.run();
        } finally {
            this.inRunnable = false;
        }
        this.publishState();
        return COMPLETED;
    }

    /**
     * Skipped during a batch; otherwise K1 runs, and the snapshot from A1 goes to H1 only when the
     * inherited list l is empty and flag o is false.
     */
    public final void publishState() {
        if (!this.inRunnable) {
            this.K1();
            if (this.l.isEmpty() && !this.o) {
                this.H1(this.A1(), false, false);
            }
        }
    }

    /**
     * Clears the renderer's awaiting-frame flag, the end signal, the restart flag and the second
     * pause flag together, so a new or stopped item starts from none of them.
     */
    public final void resetFlags() {
        this.videoRenderer.seekState.awaitingFrame = false;
        this.endSignaled = false;
        this.restartFlag.active = false;
        this.pauseState.second = false;
    }

    /**
     * Example: volume 0.5 with volumeScale 1.0 writes 50.0; loadMediaItem sends the same product
     * as the volume option.
     */
    public final void updateVolume() {
        float volume = this.playerState.volume;
        float volumeScale = this.audioController.volumeScale;
        ((ComponentWrapper) this.mpvProperties.delegate).setDoubleProperty("volume", volume * 100.0 * volumeScale);
    }

    public final void updatePauseProperty() {
        // mpv's pause property is the inverse of isPlayable.
        boolean playing = this.playerState.isPlayable();
        ((ComponentWrapper) this.mpvProperties.delegate).setStringOption("pause", playing ? "no" : "yes");
    }

    /**
     * Returns false before initialization; after it, a null idle-active falls back to
     * isReadyToPlay(true), false returns true and true returns false.
     */
    public final boolean isIdle() {
        if (this.nativeLoader.flags.initialized) {
            WrapperHolder properties = this.mpvProperties;
            boolean hasMedia = this.playbackState.isReadyToPlay(true);
            Boolean idleActive = ((ComponentWrapper) properties.delegate).getBooleanProperty("idle-active");
            if (idleActive == null) {
                return hasMedia;
            }

            if (!idleActive) {
                return true;
            }
        }

        return false;
    }

    /**
     * Resolves the uri, resets per-item state, builds the per-file option map from output,
     * playback and user settings, effects, surface, HTTP and clipping data, resets the clock to
     * state 2 and calls loadfile, routing any failure to stopWithError.
     */
    public final void loadMediaItem(y0_2 mediaItem, long startPositionMs) {
        MultiCardBinding loader = this.loadContext;
        PlaybackClock clock = (PlaybackClock) loader.iconView;
        MpvRef clientRef = (MpvRef) loader.detailText;
        t0_2 localConfiguration = mediaItem.b;
        // The local configuration's uri is preferred; without a configuration mediaItem.f.a is
        // used.
        Uri uri = localConfiguration != null ? localConfiguration.a : mediaItem.f.a;
        PlaybackCommands link = (PlaybackCommands) loader.badgeText;
        // A missing uri stops with error code -3 before any state is reset or counted.
        if (uri == null) {
            h1_2 loadError = MpvRef.createError(-3, "No media uri", null);
            link.mpvPlayer.stopWithError(loadError);
            return;
        }

        MpvPlayer player = link.mpvPlayer;
        PlaybackState2 settings = link.propertyStore;
        // Counts the load the same way stopPlayback counts a stop: only when isIdle is true and
        // the session is initialized.
        if (player.isIdle() && player.nativeLoader.flags.initialized) {
            player.errorCount.count++;
        }

        ((AtomicLong) ((MultiHolder) loader.extraText).value).incrementAndGet();
        ((MpvClient) loader.rootView).clearLastResult();
        // The previous error, last client result and seek state are cleared so the new item starts
        // without them.
        settings.renderer = null;
        player.videoRenderer.resetSeekState();
        PropertySynchronizer subtitleTarget = (PropertySynchronizer) loader.titleText;
        t0_2 configuration = mediaItem.b;
        w0_2 subtitles;
        // An item without a local configuration gets an empty subtitle list.
        if (configuration == null) {
            subtitles = j2_2.k;
        } else {
            subtitles = configuration.g;
        }

        subtitleTarget.extra = subtitles;
        // Chapters, editions, tracks and video layout from the previous item are cleared before
        // the new file loads.
        player.resetPlaybackInfo();
        // Audio focus is requested only when playback should start at once.
        if (settings.playWhenReady) {
            ((BufferingMonitor) loader.subtitleText).requestFocus();
        }

        WrapperHolder optionSource = (WrapperHolder) loader.actionText;
        // The delegate map keeps insertion order, which is the order the entries reach the
        // loadfile list below.
        WrapperHolder options = new WrapperHolder(13);
        LinkedHashMap optionMap = (LinkedHashMap) options.delegate;
        LoadOptionSources sources = (LoadOptionSources) optionSource.delegate;
        t0_2 itemConfiguration = mediaItem.b;
        String mimeType = itemConfiguration == null ? null : itemConfiguration.b;
        b1_2 mediaMetadata = mediaItem.d;
        PlaybackState2 state = (PlaybackState2) sources.playerState;
        OutputConfig output = (OutputConfig) sources.outputConfig;
        for (StringPair option : (Iterable<StringPair>) output.settings.extraOptions) {
            options.putOption(option.name, option.value);
        }

        String audioSpdif = output.audioSpdif;
        if (audioSpdif != null) {
            options.putOption("audio-spdif", audioSpdif);
        }

        String videoOutput = output.videoOutput;
        if (videoOutput != null) {
            // Direct map writes check the value first, as putOption is not used for them.
            WrapperHolder.requireNonEmptyName("vo", videoOutput);
            optionMap.put("vo", videoOutput);
        }

        // HLS streams are demuxed through lavf with persistent HTTP connections turned off.
        int contentType = r0_2.S(uri);
        // When only the mime-based check finds HLS, extension_picky=0 is added to the lavf options
        // as well.
        if (contentType == 2 || r0_2.T(uri, mimeType) == 2) {
            options.putOption("demuxer-lavf-format", "hls");
            options.putOption("demuxer-lavf-o-add", contentType == 2 ? "http_persistent=0" : "extension_picky=0,http_persistent=0");
        }

        String hwdec = output.hwdec();
        if (hwdec != null) {
            options.putOption("hwdec", hwdec);
        }

        String dolbyVisionOutput = output.dolbyVisionOutput();
        if (dolbyVisionOutput != null) {
            options.putOption("android-dolby-vision-output", dolbyVisionOutput);
        }

        // The current pause, speed, pitch, delays and volume go into the file's options so it
        // starts in the player's present state; delays are in seconds, e.g. 250 ms becomes 0.25.
        boolean playing = state.isPlayable();
        i1_2 parameters = state.sampleStream;
        long audioDelayMs = state.audioDelayMs;
        long subtitleDelayMs = state.subtitleDelayMs;
        float volume = state.volume;
        float volumeScale = ((BufferingMonitor) sources.audio).volumeScale;
        options.putOption("pause", playing ? "no" : "yes");
        options.putOption("loop-file", "no");
        options.putFloatOption("speed", parameters.a);
        options.putFloatOption("pitch", parameters.b);
        options.putFloatOption("audio-delay", audioDelayMs / 1000.0);
        options.putFloatOption("sub-delay", subtitleDelayMs / 1000.0);
        options.putFloatOption("volume", volume * 100.0 * volumeScale);
        // User-supplied string options are written after the built-in ones, then the numeric ones.
        MpvOptions mpvOptions = (MpvOptions) ((PropertySynchronizer) sources.synchronizer).options;
        for (StringPair option : (Iterable<StringPair>) mpvOptions.stringOptions) {
            options.putOption(option.name, option.value);
        }

        for (StringDoublePair option : (Iterable<StringDoublePair>) mpvOptions.doubleOptions) {
            options.putFloatOption(option.name, option.value);
        }

        ListenerHolder effects = (ListenerHolder) sources.effects;
        boolean effectsBypassed = effects.effectsBypassed;
        ColorAdjustments pendingColors = (ColorAdjustments) effects.pendingColors;
        // Pending colour adjustments are written into this file's options and recorded as applied.
        if (pendingColors != null) {
            WrapperHolder.writeImageSettings(new OptionSink(options, 13), pendingColors);
            effects.appliedColors = (ColorAdjustments) effects.pendingColors;
        }

        AudioFilter pendingEffect = (AudioFilter) effects.pendingEffect;
        if (pendingEffect != null) {
            // When effects are bypassed or the filter string is empty, nothing is added to the
            // chain. appliedEffect is still updated: EMPTY when bypassed, otherwise the pending
            // effect.
            if (!effectsBypassed && !pendingEffect.filter.isEmpty()) {
                String filter = ((AudioFilter) effects.pendingEffect).filter;
                // The @label: prefix gives the filter a label in mpv's audio filter chain.
                options.putOption("af-add", filter.isEmpty() ? "" : "@media3_audio_effect:".concat(filter));
            }

            effects.appliedEffect = effectsBypassed ? AudioFilter.EMPTY : (AudioFilter) effects.pendingEffect;
        }

        SurfaceState surfaceState = (SurfaceState) ((SurfaceBinding) sources.surfaceHolder).state;
        // force-window is requested only when a surface is attached.
        if (surfaceState.surface != null) {
            options.putOption("force-window", "yes");
        }

        j1.d0_2 surfaceSize = surfaceState.surfaceSize;
        // The surface size is sent only when both dimensions are positive.
        if (surfaceSize.a > 0 && surfaceSize.b > 0) {
            options.putOption("android-surface-size", surfaceSize.toString());
        }

        // User agent, referrer and headers come from the media item; each is written only when
        // present.
        HttpOptions http = com.bumptech.glide.j_2.w(mediaItem);
        String userAgent = (String) http.userAgent;
        if (userAgent != null) {
            WrapperHolder.requireNonEmptyName("user-agent", userAgent);
            ((LinkedHashMap) options.delegate).put("user-agent", userAgent);
        }

        String referrer = (String) http.referrer;
        if (referrer != null) {
            WrapperHolder.requireNonEmptyName("referrer", referrer);
            ((LinkedHashMap) options.delegate).put("referrer", referrer);
        }

        // Each key and value go through appendQuoted, with ': ' between them and ',' between
        // pairs; no headers means the option is not set.
        StringBuilder headerBuilder = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) http.headers).entrySet()) {
            if (headerBuilder.length() > 0) {
                headerBuilder.append(',');
            }

            HttpOptions.appendQuoted(headerBuilder, (String) entry.getKey());
            headerBuilder.append(": ");
            HttpOptions.appendQuoted(headerBuilder, (String) entry.getValue());
        }

        String headerFields = headerBuilder.toString();
        if (!headerFields.isEmpty()) {
            WrapperHolder.requireNonEmptyName("http-header-fields", headerFields);
            ((LinkedHashMap) options.delegate).put("http-header-fields", headerFields);
        }

        // The title falls back from field e to field a of the metadata, each trimmed to null; if
        // both are empty no title is forced.
        CharSequence displayTitle = mediaMetadata.e;
        String title = com.bumptech.glide.f_2.trimToNull(displayTitle == null ? null : displayTitle.toString());
        if (title == null) {
            CharSequence fallbackTitle = mediaMetadata.a;
            title = com.bumptech.glide.f_2.trimToNull(fallbackTitle == null ? null : fallbackTitle.toString());
        }

        if (title != null) {
            WrapperHolder.requireNonEmptyName("force-media-title", title);
            optionMap.put("force-media-title", title);
        }

        n0_2 clipping = mediaItem.e;
        // Clipping applies only when both flags e and f are false; then start and end come from
        // fields a and c, otherwise start is 0 and Long.MIN_VALUE marks no end.
        boolean clipped = !clipping.e && !clipping.f;
        long clipStartMs;
        if (clipped) {
            clipStartMs = clipping.a;
        } else {
            clipStartMs = 0L;
        }

        long clipEndMs;
        if (clipped) {
            clipEndMs = clipping.c;
        } else {
            clipEndMs = Long.MIN_VALUE;
        }

        // Example: start position 5000 ms with a clip start of 2000 ms writes start=7.0; negative
        // start positions count as 0.
        long startMs = Math.max(0L, startPositionMs) + clipStartMs;
        t0_2 isoConfiguration = mediaItem.b;
        if ("video/x-iso".equals(isoConfiguration == null ? null : isoConfiguration.b)) {
            options.putOption("force-iso", "yes");
        }

        if (startMs > 0L) {
            options.putFloatOption("start", startMs / 1000.0);
        }

        if (clipEndMs != Long.MIN_VALUE) {
            options.putFloatOption("end", clipEndMs / 1000.0);
        }

        t0_2 imageConfiguration = mediaItem.b;
        long imageDurationMs;
        if (imageConfiguration == null) {
            imageDurationMs = -9223372036854775807L;
        } else {
            imageDurationMs = imageConfiguration.h;
        }

        // An image duration is written only when the configuration sets one other than the unset
        // sentinel.
        if (imageDurationMs != -9223372036854775807L) {
            options.putFloatOption("image-display-duration", imageDurationMs / 1000.0);
        }

        // Per-file options are passed to loadfile as key=value entries.
        x9.t0_2 listBuilder = w0_2.k(optionMap.size());
        for (Map.Entry entry : (Set<Map.Entry>) optionMap.entrySet()) {
            listBuilder.c((String) entry.getKey() + "=" + (String) entry.getValue());
        }

        w0_2 loadOptions = w0_2.l(listBuilder.g());
        // The clock is reset to state 2 before loadfile, so a failed load leaves it there until
        // stopWithError sets 1.
        clock.ready = true;
        clock.seeking = false;
        clock.buffering = false;
        clock.tracksAvailable = false;
        clock.state = 2;
        // pendingOffset holds a positive start position during the loadfile call and is cleared
        // right after a successful load, so afterwards it is always the sentinel.
        clock.pendingOffset = startPositionMs > 0L ? startPositionMs : -9223372036854775807L;
        clock.reset(startPositionMs, clipStartMs, clipEndMs);
        // On failure the error code is mapped from the uri and the client's last error, and the
        // message carries the client's last problem.
        if (!((MpvCommandDispatcher) loader.headerView).loadFile(uri, loadOptions)) {
            MpvClient client = (MpvClient) clientRef.target;
            String message = MpvRef.formatProblem("mpv failed to load media", client.getLastProblemMessage());
            Throwable lastThrowable = client.getLastThrowable();
            h1_2 loadError = MpvRef.createError(MpvRegistry.mapErrorCode(uri, client.getLastError()), message, lastThrowable);
            link.mpvPlayer.stopWithError(loadError);
            return;
        }

        if (startPositionMs > 0L) {
            clock.pendingOffset = -9223372036854775807L;
        }

        // Published only after a successful load; the failure path publishes through
        // stopWithError.
        player.publishState();
    }

    /**
     * Prepares the current item: an empty playlist ends in state 4 without error, a missing item
     * is error -3, an initialized session loads at once, and otherwise the session is created
     * after claiming ownership in MpvRegistry.
     */
    public final b0_2 startPlayback() {
        y0_2 mediaItem = (y0_2) this.playlist.getCurrentItem();
        if (mediaItem == null && this.playlist.items.isEmpty()) {
            PlaybackClock clock = this.playbackState;
            clock.state = 4;
            clock.ready = false;
            clock.seeking = false;
            this.playerState.renderer = null;
            this.publishState();
            return COMPLETED;
        }

        if (mediaItem == null) {
            return this.stopWithError(MpvRef.createError(-3, "No media item", null));
        }

        MpvSession session = this.nativeLoader;
        // While the session is destroying, stopped or waiting to restart, nothing is done and
        // COMPLETED is returned with the state unchanged.
        if (!session.destroying && !session.stopped && !session.pendingRestart) {
            if (session.flags.initialized) {
                this.loadMediaItem(mediaItem, this.playbackState.currentTime);
                return COMPLETED;
            }

            if (!MpvSupport.INSTANCE.isAvailable()) {
                PropertySynchronizer listener = session.components;
                h1_2 error = MpvRef.createError(1004, "mpv native library is not available", null);
                ((MpvPlayer) listener.appliedStrings).stopWithError(error);
            } else if (session.flags.created && !session.shutdown()) {
                PropertySynchronizer listener = session.components;
                MpvClient client = session.client;
                h1_2 error = MpvRef.createError(1004, MpvRef.formatProblem("mpv destroy failed", client.getLastProblemMessage()), client.getLastThrowable());
                ((MpvPlayer) listener.appliedStrings).stopWithError(error);
            } else {
                MpvPlayer owner = session.owner;
                DeferredReleaseTask releaseTask = new DeferredReleaseTask(session, 0);
                // 1: claimed, 2: queued behind an owner that is being destroyed, 3: rejected.
                int claim;
                // Ownership is claimed when there is no owner or this session's owner already
                // holds it; it is queued when another owner is being destroyed and no different
                // owner is waiting; otherwise it is rejected.
                synchronized (MpvRegistry.lock) {
                    Object currentOwner = MpvRegistry.currentOwner;
                    if (currentOwner != null && currentOwner != owner) {
                        MpvPlayer pendingOwner;
                        if (MpvRegistry.destroying
                                && ((pendingOwner = MpvRegistry.pendingOwner) == null || pendingOwner == owner)) {
                            MpvRegistry.pendingOwner = owner;
                            MpvRegistry.pendingCallback = releaseTask;
                            claim = 2;
                        } else {
                            claim = 3;
                        }
                    } else {
                        MpvRegistry.currentOwner = owner;
                        MpvRegistry.hasPending = false;
                        claim = 1;
                    }
                }

                if (claim == 2) {
                    // With pendingRestart set, later calls return early at the guard above while
                    // it stays set; releaseTask was stored as the registry's pending callback.
                    session.pendingRestart = true;
                } else {
                    if (claim != 3) {
                        session.client.clearLastResult();
                        try {
                            session.createClient();
                            session.applyOptions();
                        } catch (RuntimeException exception) {
                            PropertySynchronizer listener = session.components;
                            if (session.flags.created) {
                                session.shutdown();
                            } else {
                                MpvRegistry.releaseOwner(session.owner);
                            }

                            h1_2 error = MpvRef.createError(1004, "mpv initialization failed", exception);
                            ((MpvPlayer) listener.appliedStrings).stopWithError(error);
                            ((MpvPlayer) listener.appliedStrings).releaseAudio();
                            return COMPLETED;
                        }

                        // Loads from clock.currentTime, which handleSetMediaItems set from the
                        // requested start position.
                        this.loadMediaItem(mediaItem, this.playbackState.currentTime);
                        return COMPLETED;
                    }

                    PropertySynchronizer listener = session.components;
                    h1_2 error = MpvRef.createError(1004, "another mpv native session is active", null);
                    ((MpvPlayer) listener.appliedStrings).stopWithError(error);
                }
            }
        }

        return COMPLETED;
    }

    /** True when mpv's eof-reached property reads true: the file has played to its end. */
    public final boolean hasReachedEnd() {
        Boolean eofReached = ((ComponentWrapper) this.mpvProperties.delegate).getBooleanProperty("eof-reached");
        return eofReached != null && eofReached;
    }

    /** True once the end of the current item has been published, until the flags are reset. */
    public final boolean isEndSignaled() {
        return this.endSignaled;
    }

    /** Marks the current item as ended and publishes the ended state to listeners. */
    public final void signalEnd() {
        this.endSignaled = true;
        this.publishState();
    }

    /**
     * Sends mpv's stop only when isIdle is true and the session is initialized; the counter is
     * incremented first and undone, never below 0, if the command fails.
     */
    public final boolean stopPlayback() {
        if (this.isIdle()) {
            if (this.nativeLoader.flags.initialized) {
                ++this.errorCount.count;
            }

            if (this.nativeLoader.flags.initialized && !this.commandDispatcher.stop()) {
                Counter counter = this.errorCount;
                int count = counter.count;
                if (count > 0) {
                    counter.count = count - 1;
                }

                MpvClient client = (MpvClient) this.errors.target;
                this.stopWithError(MpvRef.createError(1004, MpvRef.formatProblem("mpv stop failed", client.getLastProblemMessage()), client.getLastThrowable()));
                return false;
            }
        }

        // The clock flags and pending offset are cleared but its state is left for the caller, as
        // handleStop sets 1.
        PlaybackClock clock = this.playbackState;
        clock.ready = false;
        clock.seeking = false;
        clock.buffering = false;
        clock.tracksAvailable = false;
        clock.pendingOffset = -9223372036854775807L;
        this.videoRenderer.resetSeekState();
        this.resetFlags();
        return true;
    }

    /**
     * Chapters and editions are set to the same empty list, and the tracks and video layout are
     * zeroed, before a new item reports its own.
     */
    public final void resetPlaybackInfo() {
        this.resetFlags();
        ComponentWrapper timeline = this.mediaTimeline;
        j2_2 emptyList = (j2_2) (timeline.second = j2_2.k);
        MultiHolder position = this.playlistPosition;
        position.extra = emptyList;
        PlaybackContext tracks = this.trackState;
        tracks.tracksLoaded = false;
        tracks.trackSet = f3_2.b;
        // The applied selection is recomputed from the stored parameters through the selector
        // function.
        tracks.appliedSelection = ((java.util.function.Function) tracks.selector).apply(tracks.parameters);
        LayoutMetrics layout = this.renderState;
        layout.width = 0;
        layout.height = 0;
        layout.rotation = 0;
        layout.pixelAspectRatio = 0.0;
        layout.hasVideoParams = false;
        layout.videoSize = m3_2.d;
        layout.videoSizeKnown = false;
        layout.renderedFirstFrame = false;
        this.sessionInfo.binding.payload = b1_2.M;
    }

    /**
     * Work is dropped once the player is released; otherwise it is wrapped in a DispatchTask and
     * passed with the handler to r0_2.k0.
     */
    public final void runOnHandler(Runnable runnable) {
        if (this.playerState.released) {
            return;
        }

        r0_2.k0(this.handler, new DispatchTask(this, runnable, 13));
    }

    /**
     * Returns false when released or not initialized; otherwise it is the dispatcher's result.
     */
    public boolean toggleGeneralStats() {
        this.J1();
        return !this.playerState.released && this.nativeLoader.flags.initialized && this.commandDispatcher.toggleGeneralStats();
    }

    /**
     * Returns -1 when released, or when mpv reports no channel count or a count of 0 or less.
     */
    public final int getAudioChannelCount() {
        this.J1();
        if (!this.playerState.released) {
            Integer channelCount = ((ComponentWrapper) this.mpvProperties.delegate).getIntProperty("audio-params/channel-count");
            if (channelCount != null && channelCount.intValue() > 0) {
                return channelCount;
            }
        }

        return -1;
    }

    /**
     * Example: a format such as spdif-ac3 gives 2, any other non-empty format 1, and a missing or
     * empty one, or a released player, 0.
     */
    public final int getAudioOutputType() {
        this.J1();
        if (!this.playerState.released) {
            String format = ((ComponentWrapper) this.mpvProperties.delegate).getStringProperty("audio-out-params/format");
            if (format != null && !format.isEmpty()) {
                return format.startsWith("spdif-") ? 2 : 1;
            }
        }

        return 0;
    }

    /**
     * The embedded MediaCodec output gives 2, any other non-empty current-vo gives 1, and nothing
     * or a released player gives 0.
     */
    public final int getVideoOutputType() {
        this.J1();
        if (!this.playerState.released) {
            String currentVo = ((ComponentWrapper) this.mpvProperties.delegate).getStringProperty("current-vo");
            if (currentVo != null && !currentVo.isEmpty()) {
                return "mediacodec_embed".equals(currentVo) ? 2 : 1;
            }
        }

        return 0;
    }

    /**
     * Marks the monitor inactive, disables focus, dispatches code 1 with false to its listener and
     * lets it update.
     */
    public final void releaseAudio() {
        BufferingMonitor monitor = this.audioController;
        monitor.active = false;
        monitor.focus.setEnabled(false);
        monitor.listener.dispatch(1, false);
        monitor.update();
    }

    /**
     * Whether the player can apply the given video effects: mpv adjusts colour and sharpens
     * through its own properties, so until the player is released it supports both.
     */
    public final boolean isSupported(flags.VideoEffectFlags effects) {
        this.J1();
        return !this.playerState.released && flags.VideoEffectFlags.DEFAULT.contains(effects);
    }

    /**
     * The effect is stored as pending; when the enabled supplier is true it is resolved and
     * applied only if it differs from the applied one, and false is returned only when that apply
     * fails or the player is released.
     */
    public final boolean applyAudioEffect(AudioFilter effect) {
        this.J1();
        if (!this.playerState.released) {
            ListenerHolder effects = this.audioEffects;
            effects.pendingEffect = effect;
            if ((Boolean) ((y1_2) effects.enabledSupplier).get()) {
                AudioFilter resolved = effects.resolveEffect();
                if (resolved != null && !resolved.equals((AudioFilter) effects.appliedEffect) && !effects.apply(resolved)) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * The error is stored where A1 reads it, which forces state 1 in the snapshot; the load
     * counter goes to 0 and seek state, flags and audio focus are released before publishing.
     */
    public final b0_2 stopWithError(h1_2 error) {
        this.playerState.renderer = error;
        PlaybackClock clock = this.playbackState;
        clock.state = 1;
        clock.ready = false;
        clock.seeking = false;
        clock.buffering = false;
        clock.tracksAvailable = false;
        this.errorCount.count = 0;
        this.videoRenderer.resetSeekState();
        this.resetFlags();
        this.releaseAudio();
        this.publishState();
        return COMPLETED;
    }

    /**
     * Example with three items at index 2: repeatMode 0 gives -1 and returns false, repeatMode 2
     * wraps to 0, repeatMode 1 keeps 2; an empty list or index -1 returns false.
     */
    public final boolean playNext() {
        int repeatMode = this.playerState.repeatMode;
        ViewBundle bundle = this.navigator;
        PlaylistState target = (PlaylistState) bundle.content;
        TimelineController timelineController = (TimelineController) bundle.surface;
        MpvPlayer player = (MpvPlayer) timelineController.player;
        PlaylistState source = (PlaylistState) ((MpvRef) bundle.store).target;
        int nextIndex = source.currentIndex;
        ArrayList items = source.items;
        if (!items.isEmpty() && nextIndex != -1) {
            // Repeat-one keeps the index; repeat-all wraps to the start.
            if (repeatMode != 1) {
                if (nextIndex < items.size() - 1) {
                    nextIndex++;
                } else if (repeatMode == 2) {
                    nextIndex = 0;
                } else {
                    nextIndex = -1;
                }
            }
        } else {
            nextIndex = -1;
        }

        if (nextIndex == -1) {
            return false;
        }

        // The new index goes to the bundle's content playlist, the position to 0 and the
        // discontinuity reason to 0 for A1, before the item loads from its start.
        target.currentIndex = nextIndex;
        timelineController.seekTo(0L);
        player.playerState.pendingDiscontinuityReason = 0;
        y0_2 mediaItem = (y0_2) target.getCurrentItem();
        player.loadMediaItem(mediaItem, 0L);
        return true;
    }

    public final void setColorAdjustments(ColorAdjustments adjustments) {
        // With the embedded output type 2 all adjustments are dropped; without sharpen support
        // only sharpen is zeroed and the other five values are kept.
        if (this.getVideoOutputType() == 2) {
            adjustments = ColorAdjustments.NONE;
        } else if (!this.outputConfig.settings.supportsSharpen && adjustments.sharpen != 0.0) {
            adjustments = new ColorAdjustments(adjustments.brightness, adjustments.contrast, adjustments.saturation, adjustments.gamma, adjustments.hue, 0.0);
        }

        this.runOnHandler(new DispatchTask(this, adjustments, 15));
    }

    /** The editions mpv reported for the current media (g1.j0_2 entries). */
    @Override
    public java.util.List getEditions() {
        return (java.util.List) this.playlistPosition.extra;
    }

    /** The chapters mpv reported for the current media (g1.i0_2 entries). */
    @Override
    public java.util.List getChapters() {
        return (java.util.List) this.mediaTimeline.second;
    }

    /** Tells mpv to go to the chapter (a g1.i0_2 from getChapters) on the player's handler. */
    @Override
    public void selectChapter(app.player.ChapterItem chapter) {
        this.runOnHandler(new DispatchTask(this, chapter, 9));
    }

    /** Tells mpv to play the edition (a g1.j0_2 from getEditions) on the player's handler. */
    @Override
    public void selectEdition(model.Edition edition) {
        this.runOnHandler(new DispatchTask(this, edition, 12));
    }

    /**
     * Attaching and clearing the OSD surface both run on the player's handler, told apart by codes
     * 0 and 1.
     */
    public void setOsdSurfaceView(SurfaceView view) {
        this.runOnHandler(new OsdSurfaceTask(this, view, 0));
    }

    public void clearOsdSurfaceView(SurfaceView view) {
        this.runOnHandler(new OsdSurfaceTask(this, view, 1));
    }
}
