/* Stand-in for Media3's ExoPlayer implementation (ExoPlayerImpl): a small player that goes IDLE, BUFFERING, READY and ENDED on its looper and reads media through the app's extractors where the app registers them. app.player.PlayerCore and playback.PlayerCore importers point here. */
package media.engine;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

import app.player.PlaybackError;
import app.player.PlayerBuilder;
import extractor.DefaultExtractorInput;
import extractor.Extractor;
import extractor.ExtractorOutput;
import extractor.PositionHolder;
import extractor.SeekMap;
import extractor.TrackOutput;
import media.Format;
import media.Item;
import media.MediaPlayer;
import media.PlaybackParameters;
import media.PlayerListener;
import media.Timeline;
import media.common.AudioAttrs;
import media.source.MediaSourceBase;
import media.stats.StatsCollector;
import media.util.ListenerRegistry;
import util.AnimationQueue;
import util.Clock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

/**
 * Plays a queue of items: prepare() moves it to BUFFERING while a loader thread opens the first
 * item and runs the registered extractors over its start; the result (tracks, duration) is posted
 * back to the player's looper, which moves to READY. While READY and playWhenReady, the position
 * follows the clock; at the end of a known duration the player repeats or goes to ENDED.
 */
public class PlayerCore extends ExoPlayer implements MediaPlayer {

    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;

    /** How often the position is checked against the duration while playing, in ms. */
    private static final long PROGRESS_INTERVAL_MS = 100;
    /** How many bytes the loader reads through the extractors before it reports READY. */
    private static final int PROBE_BYTES = 4 * 1024 * 1024;

    public final Context context;
    /** The thread every call and every event belongs to. */
    public final Looper looper;
    public final Handler handler;
    /** Makes handlers on the player's looper for helpers such as the device scanner. */
    public final Clock handlerFactory = Clock.DEFAULT;
    /** Player listeners; events are delivered on the looper. */
    public final ListenerRegistry<PlayerListener> listeners;
    /** Analytics side: gets load and format statistics. */
    public final StatsCollector statsCollector = new StatsCollector();
    /** Supplies the audio session id the renderers use. */
    public final Supplier<Integer> audioSession;
    /** The audio session id the app sets on the player's looper (0 until one is generated). */
    public final i5.b_2 audioSessionState;
    /** Turns playback off when headphones are unplugged; enabled by the app. */
    public final NoisyManager noisyManager = new NoisyManager();
    /** Extractor sets the app registered; each is tried in turn on the media's first bytes. */
    public final List<t2.t_2> extractorsFactories = new ArrayList<>();
    /**
     * Makes each item's media source (the app's factory), or null to read items directly: a source
     * that publishes its own timeline plays by it, else its data sources (the cache first) read http(s) media.
     */
    public final source.MediaSourceFactory sourceFactory;
    /** The source that publishes its own timeline (a disc image), while one plays. */
    private i2.a_2 timelineSource;
    private i2.a_2.Caller timelineCaller;

    /** The format of the track playing now, or null before READY. */
    public Format currentFormat;
    /** The audio track's format, or null when the media has none. */
    public Format audioFormat;
    public int trackCount;
    public int passthroughTrackCount;
    public int tunneledTrackCount;
    public int protectedTrackCount;
    /** Video effects handed over but not yet applied by a renderer. */
    public int pendingEffectCount;
    public boolean audioEffectsEnabled;
    public boolean released;
    public PlaybackError playerError;
    /** The danmaku style host that follows this player, or null. */
    public app.danmaku.DanmakuStyleHost host;

    private final List<Item> queue = new ArrayList<>();
    /** Per queued item, the extractors its source named, or null. */
    private final List<t2.t_2> queueExtractors = new ArrayList<>();
    /** The media sources given for queued items, which play in place of one the factory makes. */
    private final java.util.Map<Item, source.MediaSource> givenSources = new java.util.IdentityHashMap<>();
    private final List<Object> videoEffects = new ArrayList<>();
    private int currentIndex;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode;
    private float volume = 1f;
    private PlaybackParameters parameters = new PlaybackParameters(1f, 1f);
    private media.TrackParameters trackParameters = media.TrackParameters.DEFAULT;
    /** The track selection parameters in g1 form; their disabled types are also in trackParameters. */
    private g1.d3_2 trackSelectionParameters = g1.d3_2.J;
    /** Every format the probe found in the current item, in track order. */
    private List<Format> probedFormats = Collections.emptyList();
    private AudioAttrs audioAttributes;
    private boolean handleAudioFocus;
    private long durationMs = -9223372036854775807L;
    /** Position at the last anchor, and the clock time of that anchor while playing. */
    private long positionMs;
    private long anchorRealtimeMs = -1;
    /** Bumped on every new load so a stale loader result is dropped. */
    private final AtomicInteger loadGeneration = new AtomicInteger();
    private final Runnable progressTask = this::checkProgress;

    public PlayerCore(PlayerBuilder builder) {
        this.context = builder.context;
        this.looper = builder.looper != null ? builder.looper : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.handler = new Handler(looper);
        this.listeners = new ListenerRegistry<>(looper);
        this.listeners.batchEvent = (listener, flags) -> listener.onEvents(this, new media.PlayerEvents(flags));
        final int sessionId = builder.audioSessionId;
        this.audioSession = () -> sessionId;
        this.audioSessionState = new i5.b_2(new util.HandlerWrapper(handler), Integer.valueOf(sessionId), Integer.valueOf(0));
        if (builder.extractorsFactory != null) {
            extractorsFactories.add(builder.extractorsFactory);
        }
        Object sources = builder.sourceFactorySupplier == null ? null : builder.sourceFactorySupplier.get();
        this.sourceFactory = sources instanceof source.MediaSourceFactory ? (source.MediaSourceFactory) sources : null;
    }

    /** Throws when called from another thread than the player's looper. */
    /** Attaches the danmaku style host that follows this player. */
    public void attachHost(app.danmaku.DanmakuStyleHost host) {
        checkThread();
        this.host = host;
    }

    public void checkThread() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    /** Same check as checkThread, under the name the effects controller uses. */
    public void verifyThread() {
        checkThread();
    }

    /** Readies the player for use after the builder has configured it. */
    public void initialize() {
        checkThread();
        setState(STATE_IDLE);
    }

    public int getPlaybackState() {
        return state;
    }

    public boolean isPlaying() {
        return state == STATE_READY && playWhenReady;
    }

    /**
     * Every command until release, but as in Media3 seeking to the previous item (6) needs one
     * before, and to the next item (8, 9) one after; this player's items are never live.
     */
    @Override
    public boolean isCommandAvailable(int command) {
        if (command == 6) return !released && previousMediaItemIndex() != -1;
        if (command == 8 || command == 9) return !released && nextMediaItemIndex() != -1;
        return !released;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = currentPositionMs();
        this.playWhenReady = playWhenReady;
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        boolean playing = isPlaying();
        // Event 5: play-when-ready changed; it has no callback of its own, only its flag in onEvents.
        listeners.sendEvent(5, listener -> { });
        // The playing-changed event goes out on every play-when-ready change, even while BUFFERING
        // or IDLE when isPlaying stays false, whereas ExoPlayer reports onIsPlayingChanged only
        // when isPlaying itself flips.
        listeners.sendEvent(7, listener -> listener.onPlayingChanged(playing));
        scheduleProgress();
    }

    /** Plays as soon as READY. */
    public void setAutoPlay(boolean autoPlay) {
        setPlayWhenReady(autoPlay);
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        // Only stores the mode, with no thread check and no repeat-mode-changed event, which
        // ExoPlayer sends to its listeners.
        this.repeatMode = repeatMode;
    }

    @Override
    public media.TrackParameters getTrackParameters() {
        return trackParameters;
    }

    @Override
    public void setTrackParameters(media.TrackParameters parameters) {
        this.trackParameters = parameters;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return parameters;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters parameters) {
        positionMs = currentPositionMs();
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        this.parameters = parameters;
        listeners.sendEvent(12, listener -> listener.onParametersChanged(parameters));
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        // Clamped to 0..1 as in ExoPlayer, but no volume-changed event is sent here, while
        // ExoPlayer sends one.
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    /**
     * Only stores the values: no audio focus is requested or released and no attributes-changed
     * event is sent, while ExoPlayer manages audio focus when handleAudioFocus is true.
     */
    public void setAudioAttributes(AudioAttrs audioAttributes, boolean handleAudioFocus) {
        this.audioAttributes = audioAttributes;
        this.handleAudioFocus = handleAudioFocus;
    }

    /** The surface video is drawn into, or null. */
    public android.view.Surface videoSurface;

    public void setVideoSurface(android.view.Surface surface) {
        this.videoSurface = surface;
    }

    /** Sets where video goes (a Surface, or null for none). */
    public void setVideoOutput(Object output) {
        setVideoSurface(output instanceof android.view.Surface ? (android.view.Surface) output : null);
    }

    public void setVideoEffects(List<?> effects) {
        videoEffects.clear();
        videoEffects.addAll(effects);
        pendingEffectCount = state == STATE_READY ? 0 : videoEffects.size();
    }

    /** 1 when the current video track can take effects, 0 when there is no video, 3 tunneled, 4 protected. */
    public int getVideoEffectSupport() {
        if (currentFormat == null || currentFormat.width <= 0) {
            return 0;
        }
        return tunneledTrackCount > 0 ? 3 : protectedTrackCount > 0 ? 4 : 1;
    }

    /** Hands a setting to the renderers of one track type; type 1 (audio), message 9 = effects on/off. */
    public void sendRendererMessage(int trackType, boolean value, int messageType) {
        if (trackType == 1 && messageType == 9) {
            audioEffectsEnabled = value;
        }
    }

    /** The items queued, as a timeline. */
    public Timeline getQueue() {
        return new Timeline(new ArrayList<>(queue), durationMs);
    }

    public void setMediaItem(Item item) {
        loadItem(item, 0);
    }

    /** Replaces the queue with one item, to start at positionMs. */
    public void loadItem(Item item, long positionMs) {
        checkThread();
        replaceQueue(Collections.singletonList(item), Collections.singletonList(null), 0, positionMs);
    }

    /** Replaces the queue with the sources' items; a media source given plays as that source. */
    public void loadSources(List<?> sources, int startIndex, long positionMs, boolean resetPosition) {
        checkThread();
        List<Item> items = new ArrayList<>();
        List<t2.t_2> extractors = new ArrayList<>();
        givenSources.clear();
        for (Object each : sources) {
            boolean isSource = each instanceof MediaSourceBase;
            boolean mediaSource = each instanceof source.MediaSource;
            Item item = isSource ? ((MediaSourceBase) each).getItem() : mediaSource ? ((source.MediaSource) each).getMediaItem() : (Item) each;
            if (mediaSource) givenSources.put(item, (source.MediaSource) each);
            items.add(item);
            extractors.add(isSource ? ((MediaSourceBase) each).extractors : null);
        }
        replaceQueue(items, extractors, startIndex, resetPosition ? 0 : positionMs);
    }

    private void replaceQueue(List<Item> items, List<t2.t_2> extractors, int index, long startMs) {
        loadGeneration.incrementAndGet();
        queue.clear();
        queueExtractors.clear();
        queue.addAll(items);
        queueExtractors.addAll(extractors);
        currentIndex = index;
        positionMs = Math.max(0, startMs);
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        durationMs = -9223372036854775807L;
        Timeline timeline = getQueue();
        listeners.sendEvent(0, listener -> listener.onTimelineChanged(timeline, 0));
        if (!items.isEmpty() && index < items.size()) {
            Item item = items.get(index);
            listeners.sendEvent(1, listener -> listener.onMediaItemTransition(index, item));
        }
        if (state != STATE_IDLE) {
            setState(STATE_IDLE);
            prepare();
        }
    }

    /** Same as prepare, under the name the engine uses. */
    public void preparePlayback() {
        prepare();
    }

    /** Starts loading the current item; BUFFERING until its start has been read. */
    public void prepare() {
        checkThread();
        // An empty queue leaves the state as it is, and a call in any state, not just IDLE, bumps
        // the generation and starts a fresh load; ExoPlayer ignores prepare unless IDLE and goes
        // to ENDED when its playlist is empty.
        if (released || queue.isEmpty()) {
            return;
        }
        playerError = null;
        setState(STATE_BUFFERING);
        final Item item = queue.get(currentIndex);
        final int generation = loadGeneration.incrementAndGet();
        final List<t2.t_2> factories = new ArrayList<>();
        if (currentIndex < queueExtractors.size() && queueExtractors.get(currentIndex) != null) {
            factories.add(queueExtractors.get(currentIndex));
        }
        factories.addAll(extractorsFactories);
        releaseTimelineSource();
        source.MediaSource itemSource = givenSources.containsKey(item) ? givenSources.get(item)
                : sourceFactory != null ? sourceFactory.createMediaSource(item) : null;
        if (itemSource instanceof i2.a_2) {
            prepareTimelineSource((i2.a_2) itemSource, generation);
            return;
        }
        m1.g_2 dataSources = itemSource == null ? null : itemSource.getDataSourceFactory();
        Thread loader = new Thread(() -> {
            ProbeResult result = new ProbeResult();
            try {
                probe(item, factories, dataSources, result);
            } catch (Exception e) {
                result.error = e;
            }
            handler.post(() -> onLoaded(generation, result));
        }, "PlayerCore:Loader");
        loader.setDaemon(true);
        loader.start();
    }

    /**
     * Prepares a source that publishes its own timeline, checking it for a load error until then;
     * its first period is then read on a loader thread, and the timeline's window gives the duration.
     */
    private void prepareTimelineSource(i2.a_2 source, int generation) {
        timelineSource = source;
        // Sources may publish from their loading threads: each timeline is taken on the looper.
        timelineCaller = (child, timeline) -> handler.post(() -> {
            if (generation != loadGeneration.get() || timelineSource != source) {
                return;
            }
            long durationUs = timeline.n(0, new g1.w2_2()).c;
            durationMs = durationUs == -9223372036854775807L ? durationUs : durationUs / 1000;
            if (state != STATE_BUFFERING || child.timeline != timeline || loadingPeriod) {
                return;
            }
            loadingPeriod = true;
            i2.g0_2 period = source.c(new i2.i0_2(timeline.f(0, new g1.u2_2()).a), null, 0);
            Thread loader = new Thread(() -> {
                period.g(null, 0);
                ProbeResult result = new ProbeResult();
                if (period instanceof i2.e1_2.Period) {
                    i2.e1_2.Period read = (i2.e1_2.Period) period;
                    result.error = read.error;
                    for (i2.e1_2.Track track : read.tracks.values()) {
                        result.formats.add(track.format);
                    }
                }
                handler.post(() -> {
                    source.o(period);
                    onLoaded(generation, result);
                });
            }, "PlayerCore:Loader");
            loader.setDaemon(true);
            loader.start();
        });
        loadingPeriod = false;
        source.prepareSource(timelineCaller, null);
        checkTimelineSource(source, generation);
    }

    /** Until the source's timeline comes, a load error it keeps ends the preparation. */
    private void checkTimelineSource(i2.a_2 source, int generation) {
        if (generation != loadGeneration.get() || timelineSource != source || loadingPeriod) {
            return;
        }
        try {
            source.k();
        } catch (IOException e) {
            ProbeResult result = new ProbeResult();
            result.error = e;
            onLoaded(generation, result);
            return;
        }
        handler.postDelayed(() -> checkTimelineSource(source, generation), PROGRESS_INTERVAL_MS);
    }

    private boolean loadingPeriod;

    /** Releases the source that published its own timeline, if one was prepared. */
    private void releaseTimelineSource() {
        if (timelineSource != null) {
            timelineSource.releaseSource(timelineCaller);
            timelineSource = null;
        }
    }

    /** Opens the item's URI and runs the first extractor that recognises it over the start of the data. */
    private static void probe(Item item, List<t2.t_2> factories, m1.g_2 dataSources, ProbeResult result) throws IOException {
        Uri uri = item.uri;
        if (uri == null) {
            throw new IOException("Item has no URI");
        }
        for (t2.t_2 factory : factories) {
            for (Extractor extractor : factory.c()) {
                try (Source source = Source.open(uri, dataSources)) {
                    DefaultExtractorInput input = new DefaultExtractorInput(source.stream, 0, source.length);
                    boolean sniffed;
                    try {
                        sniffed = extractor.sniff(input);
                    } catch (IOException e) {
                        sniffed = false;
                    }
                    if (!sniffed) {
                        continue;
                    }
                }
                try (Source source = Source.open(uri, dataSources)) {
                    DefaultExtractorInput input = new DefaultExtractorInput(source.stream, 0, source.length);
                    extractor.init(result);
                    PositionHolder seek = new PositionHolder();
                    int code = Extractor.RESULT_CONTINUE;
                    while (code == Extractor.RESULT_CONTINUE && input.getPosition() < PROBE_BYTES
                            && !result.prepared()) {
                        code = extractor.read(input, seek);
                    }
                    extractor.release();
                    result.extracted = true;
                    return;
                }
            }
        }
        // No registered extractor knows the data: the library's own WAV reader is tried, and
        // other media must at least be readable.
        try (Source source = Source.open(uri, dataSources)) {
            byte[] header = new byte[12];
            int read = source.stream.readNBytes(header, 0, 12);
            if (read <= 0) {
                throw new IOException("Empty media: " + uri);
            }
            if (read == 12 && new String(header, 0, 4, "US-ASCII").equals("RIFF") && new String(header, 8, 4, "US-ASCII").equals("WAVE")) {
                readWav(new java.io.DataInputStream(source.stream), result);
            }
        }
    }

    /** Reads a WAV file's fmt and data chunk headers: one raw audio track and its duration. */
    private static void readWav(java.io.DataInputStream in, ProbeResult result) throws IOException {
        WavHeader wav = WavHeader.read(in);
        media.FormatBuilder format = new media.FormatBuilder();
        format.sampleMimeType = "audio/raw";
        format.channelCount = wav.channels;
        format.sampleRate = wav.sampleRate;
        format.bitsPerSample = wav.bitsPerSample;
        result.formats.add(new Format(format));
        result.seekMap = new seek.UnseekableSeekMap(wav.dataSize * 1000000L / wav.byteRate);
    }

    private void onLoaded(int generation, ProbeResult result) {
        if (generation != loadGeneration.get() || released || state != STATE_BUFFERING) {
            return;
        }
        if (result.error != null) {
            // Media3's codes: file not found, bad HTTP status, else an unspecified IO error.
            int code = result.error instanceof java.io.FileNotFoundException ? 2005
                    : result.error instanceof media.http.HttpSourceFactory.InvalidResponseCodeException ? 2004 : 2000;
            PlaybackError error = new PlaybackError(result.error.getMessage(), result.error, code);
            playerError = error;
            setState(STATE_IDLE);
            listeners.sendEvent(10, listener -> listener.onPlayerError(error));
            return;
        }
        trackCount = result.formats.size();
        // Held in their short form, so the groups getCurrentTracks builds stay equal to those an
        // override names; the item's side-loaded subtitles follow as text tracks.
        probedFormats = new ArrayList<>();
        for (Format format : result.formats) {
            probedFormats.add(format instanceof g1.a0_2 ? format : new g1.a0_2(new g1.z_2(format)));
        }
        media.LocalConfig config = queue.get(currentIndex).localConfig;
        for (Object subtitle : config == null || config.subtitles == null ? Collections.emptyList() : config.subtitles) {
            media.FormatBuilder text = new media.FormatBuilder();
            text.sampleMimeType = ((media.SubtitleConfig) subtitle).mimeType;
            text.label = ((media.SubtitleConfig) subtitle).label;
            text.language = ((media.SubtitleConfig) subtitle).language;
            text.selectionFlags = ((media.SubtitleConfig) subtitle).selectionFlags;
            probedFormats.add(new g1.a0_2(new g1.z_2(new Format(text))));
        }
        audioFormat = null;
        currentFormat = null;
        for (Format format : probedFormats.subList(0, trackCount)) {
            if (audioFormat == null && format.sampleMimeType != null && format.sampleMimeType.startsWith("audio/")) {
                audioFormat = format;
            }
            if (currentFormat == null) {
                currentFormat = format;
            }
        }
        if (result.seekMap != null && result.seekMap.getDurationUs() > 0 && timelineSource == null) {
            durationMs = result.seekMap.getDurationUs() / 1000;
        }
        pendingEffectCount = 0;
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        g1.f3_2 tracks = getCurrentTracks();
        listeners.sendEvent(2, listener -> listener.onTracksChanged(tracks));
        setState(STATE_READY);
        scheduleProgress();
    }

    private void scheduleProgress() {
        handler.removeCallbacks(progressTask);
        if (isPlaying()) {
            handler.postDelayed(progressTask, PROGRESS_INTERVAL_MS);
        }
    }

    private void checkProgress() {
        if (!isPlaying()) {
            return;
        }
        // With repeat off the player ends after the current item even when more are queued, where
        // ExoPlayer moves on to the next one; with repeat mode 2 and several items only the index
        // advances and the position restarts, with no new load and no transition or timeline
        // event.
        if (durationMs > 0 && currentPositionMs() >= durationMs) {
            if (repeatMode != 0) {
                if (repeatMode == 2 && queue.size() > 1) {
                    currentIndex = (currentIndex + 1) % queue.size();
                }
                positionMs = 0;
                anchorRealtimeMs = SystemClock.elapsedRealtime();
            } else {
                positionMs = durationMs;
                anchorRealtimeMs = -1;
                setState(STATE_ENDED);
                return;
            }
        }
        scheduleProgress();
    }

    private long currentPositionMs() {
        if (state == STATE_READY && playWhenReady && anchorRealtimeMs >= 0) {
            long elapsed = (long) ((SystemClock.elapsedRealtime() - anchorRealtimeMs) * parameters.speed);
            long position = positionMs + elapsed;
            return durationMs > 0 ? Math.min(position, durationMs) : position;
        }
        return positionMs;
    }

    @Override
    public long getCurrentPosition() {
        return currentPositionMs();
    }

    @Override
    public long getContentPosition() {
        return currentPositionMs();
    }

    @Override
    public void setContentPosition(long positionMs) {
        seekTo(positionMs);
    }

    @Override
    public long getSeekPosition() {
        return currentPositionMs();
    }

    @Override
    public void setSeekPosition(long positionMs) {
        seekTo(positionMs);
    }

    public long getDuration() {
        return durationMs;
    }

    public void seekTo(long positionMs) {
        checkThread();
        this.positionMs = Math.max(0, durationMs > 0 ? Math.min(positionMs, durationMs) : positionMs);
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        }
        scheduleProgress();
    }

    /** Seeks to the start of the current item. */
    public void seekToDefault() {
        seekTo(0);
    }

    /** Stops loading and playing; the queue stays. */
    public void stop() {
        checkThread();
        loadGeneration.incrementAndGet();
        positionMs = currentPositionMs();
        anchorRealtimeMs = -1;
        handler.removeCallbacks(progressTask);
        setState(STATE_IDLE);
    }

    /** Empties the queue. */
    public void clear() {
        checkThread();
        // Empties through stop, so the player ends up IDLE; ExoPlayer's clearMediaItems leaves a
        // prepared player in ENDED instead.
        stop();
        queue.clear();
        queueExtractors.clear();
        positionMs = 0;
        durationMs = -9223372036854775807L;
        Timeline timeline = getQueue();
        listeners.sendEvent(0, listener -> listener.onTimelineChanged(timeline, 0));
    }

    /** Releases the player: playback stops and no more events are sent. */
    /** The looper every call and event of this player belongs to. */
    @Override
    public Looper getApplicationLooper() {
        return looper;
    }

    /** The item that plays now in g1 form, or null when the queue is empty. */
    @Override
    public g1.y0_2 getCurrentMediaItem() {
        return queue.isEmpty() ? null : g1.y0_2.from(queue.get(currentIndex));
    }

    @Override
    public int getCurrentMediaItemIndex() {
        return currentIndex;
    }

    @Override
    public int getMediaItemCount() {
        return queue.size();
    }

    /** Replaces the queue; C.TIME_UNSET starts at the item's start. */
    @Override
    public void setMediaItems(List items, int startIndex, long startPositionMs) {
        checkThread();
        replaceQueue(new ArrayList<Item>(items), new ArrayList<>(Collections.<t2.t_2>nCopies(items.size(), null)),
                Math.max(startIndex, 0), startPositionMs == -9223372036854775807L ? 0 : startPositionMs);
    }

    /** Inserts items; the item that plays keeps playing. */
    @Override
    public void addMediaItems(int index, List items) {
        checkThread();
        boolean wasEmpty = queue.isEmpty();
        // An index past the end throws from List.addAll, while ExoPlayer clamps the insertion
        // index to the playlist size.
        queue.addAll(index, (List<Item>) items);
        queueExtractors.addAll(index, Collections.<t2.t_2>nCopies(items.size(), null));
        if (!wasEmpty && index <= currentIndex) {
            currentIndex += items.size();
        }
        Timeline timeline = getQueue();
        listeners.sendEvent(0, listener -> listener.onTimelineChanged(timeline, 0));
    }

    /**
     * Replaces a range of the queue. When the item that plays is in the range, the item now at its
     * index is loaded from the same position; otherwise playback goes on.
     */
    @Override
    public void replaceMediaItems(int fromIndex, int toIndex, List items) {
        checkThread();
        List<Item> newQueue = new ArrayList<>(queue);
        List<t2.t_2> newExtractors = new ArrayList<>(queueExtractors);
        newQueue.subList(fromIndex, toIndex).clear();
        newQueue.addAll(fromIndex, (List<Item>) items);
        newExtractors.subList(fromIndex, toIndex).clear();
        newExtractors.addAll(fromIndex, Collections.<t2.t_2>nCopies(items.size(), null));
        if (currentIndex >= fromIndex && currentIndex < toIndex) {
            replaceQueue(newQueue, newExtractors, Math.max(0, Math.min(currentIndex, newQueue.size() - 1)), currentPositionMs());
            return;
        }
        if (currentIndex >= toIndex) {
            currentIndex += items.size() - (toIndex - fromIndex);
        }
        queue.clear();
        queue.addAll(newQueue);
        queueExtractors.clear();
        queueExtractors.addAll(newExtractors);
        Timeline timeline = getQueue();
        listeners.sendEvent(0, listener -> listener.onTimelineChanged(timeline, 0));
    }

    /** Seeks in the current item, or loads another item of the queue at the position. */
    @Override
    public void seekTo(int mediaItemIndex, long positionMs) {
        long startMs = positionMs == -9223372036854775807L ? 0 : positionMs;
        if (mediaItemIndex == currentIndex) {
            seekTo(startMs);
            return;
        }
        checkThread();
        // Moving to another item goes through replaceQueue, so listeners also get a
        // timeline-changed event and the duration is unknown until the new load ends; ExoPlayer
        // sends no timeline change for a seek.
        replaceQueue(new ArrayList<>(queue), new ArrayList<>(queueExtractors), mediaItemIndex, startMs);
    }

    /** The editions of the current media: this player reads none, so there are none. */
    @Override
    public List getEditions() {
        return Collections.emptyList();
    }

    /** The queue as a timeline of its items; the current item carries the known duration. */
    @Override
    public g1.x2 getCurrentTimeline() {
        List<g1.d2_2> items = new ArrayList<>();
        for (int i = 0; i < queue.size(); i++) {
            g1.c2_2 builder = new g1.c2_2(i);
            builder.c = g1.y0_2.from(queue.get(i));
            if (i == currentIndex && durationMs != -9223372036854775807L) {
                builder.m = durationMs * 1000L;
            }
            items.add(new g1.d2_2(builder));
        }
        return new g1.h2_2(items);
    }

    /**
     * One group per format the probe found and per side-loaded subtitle. A type with an override
     * has the overridden tracks selected; otherwise the playing video and audio formats are, and
     * the first subtitle flagged default. A disabled type has none.
     */
    @Override
    public g1.f3_2 getCurrentTracks() {
        List<g1.e3_2> groups = new ArrayList<>();
        boolean textChosen = false;
        for (int i = 0; i < probedFormats.size(); i++) {
            Format format = probedFormats.get(i);
            int type = media.MimeTypes.getTrackType(format.sampleMimeType);
            g1.y2_2 group = new g1.y2_2(String.valueOf(i), type, (g1.a0_2) format);
            int[] override = trackParameters.overrides.get(new media.TrackGroup(group, new boolean[1]));
            boolean overridden = trackParameters.overrides.keySet().stream().anyMatch(g -> g.descriptor.type == type);
            // Preferred text language and role flags are never read; of the text tracks only the
            // first whose default selection flag (bit 1) survives the ignored flags is picked,
            // whereas Media3's DefaultTrackSelector also scores text tracks by those preferences
            // and by the forced flag.
            boolean selected = overridden ? override != null && override.length > 0 && override[0] == 0
                    : type == 3 ? !textChosen && (format.selectionFlags & ~trackParameters.ignoredTextSelectionFlags & 1) != 0
                    : format == currentFormat || format == audioFormat;
            selected &= !trackParameters.disabledTrackTypes.contains(type);
            textChosen |= selected && type == 3;
            groups.add(new g1.e3_2(group, new boolean[] {selected}));
        }
        return new g1.f3_2(groups);
    }

    @Override
    public g1.d3_2 getTrackSelectionParameters() {
        return trackSelectionParameters;
    }

    /** Keeps the parameters; their overrides (each replacing its type's) and disabled track types become the player's. */
    @Override
    public void setTrackSelectionParameters(g1.d3_2 parameters) {
        checkThread();
        trackSelectionParameters = parameters;
        media.TrackParameters.Builder overrides = trackParameters.buildUpon();
        for (Object value : parameters.H == null ? java.util.Collections.emptyList() : parameters.H.values()) {
            g1.z2_2 override = (g1.z2_2) value;
            overrides.setOverrideForType(new media.TrackGroup(override.a, new boolean[1]), override.b.stream().mapToInt(i -> (Integer) i).toArray());
        }
        trackParameters = new media.TrackParameters(overrides.build().overrides, new java.util.HashSet<Integer>(parameters.I));
    }

    @Override
    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    public void release() {
        if (released) {
            return;
        }
        stop();
        releaseTimelineSource();
        noisyManager.setEnabled(false);
        released = true;
        listeners.release();
    }

    /** Same as release, under the name the engine uses. */
    public void releasePlayback() {
        release();
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        listeners.sendEvent(4, listener -> listener.onPlaybackStateChanged(newState));
    }

    /** What the loader found in the media's first bytes. */
    private static final class ProbeResult implements ExtractorOutput {
        final List<Format> formats = Collections.synchronizedList(new ArrayList<>());
        volatile SeekMap seekMap;
        volatile Exception error;
        volatile boolean extracted;
        volatile boolean tracksEnded;
        final java.util.Set<Integer> trackIds = Collections.synchronizedSet(new java.util.HashSet<>());

        /** As Media3 prepares a period: its tracks are ended, each has a format, and a seek map is known. */
        boolean prepared() {
            return seekMap != null && tracksEnded && formats.size() >= trackIds.size() && !formats.isEmpty();
        }

        @Override
        public TrackOutput track(int id, int type) {
            trackIds.add(id);
            return new TrackOutput() {
                @Override
                public void format(Format format) {
                    formats.add(format);
                }

                @Override
                public void sampleData(int length, j1.ParsableByteArray data) {
                    // Sample bytes are skipped and sample metadata ignored: the probe keeps only
                    // formats, the seek map and the end of tracks, where ExoPlayer queues samples
                    // for its renderers.
                    data.skipBytes(length);
                }

                @Override
                public void sampleMetadata(long timeUs, int flags, int size, int offset, extractor.CryptoData cryptoData) {
                }
            };
        }

        @Override
        public void endTracks() {
            tracksEnded = true;
        }

        @Override
        public void seekMap(SeekMap seekMap) {
            this.seekMap = seekMap;
        }
    }

    /** An open stream over a file or an http(s) URL (through the data sources when there are some), with its length when known. */
    private static final class Source implements AutoCloseable {
        final InputStream stream;
        final long length;
        final HttpURLConnection connection;

        private Source(InputStream stream, long length, HttpURLConnection connection) {
            this.stream = stream;
            this.length = length;
            this.connection = connection;
        }

        static Source open(Uri uri, m1.g_2 dataSources) throws IOException {
            String scheme = uri.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                File file = new File(uri.getPath());
                return new Source(new FileInputStream(file), file.length(), null);
            }
            if (dataSources != null && ("http".equals(scheme) || "https".equals(scheme))) {
                m1.h_2 source = dataSources.m();
                long length = source.open(new m1.n_2(uri, 0, -1));
                return new Source(new InputStream() {
                    @Override
                    public int read() throws IOException {
                        byte[] one = new byte[1];
                        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
                    }

                    @Override
                    public int read(byte[] buffer, int offset, int count) throws IOException {
                        return source.read(buffer, offset, count);
                    }

                    @Override
                    public void close() throws IOException {
                        source.close();
                    }
                }, length, null);
            }
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                // Only codes of 400 and above fail, so any other non-2xx answer is read as media,
                // whereas Media3's DefaultHttpDataSource rejects every code outside 200 to 299.
                if (connection.getResponseCode() >= 400) {
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    throw new media.http.HttpSourceFactory.InvalidResponseCodeException(code, uri);
                }
                return new Source(connection.getInputStream(), connection.getContentLengthLong(), connection);
            }
            throw new IOException("Unsupported scheme: " + scheme);
        }

        @Override
        public void close() throws IOException {
            stream.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Whether playback pauses when audio becomes noisy (headphones unplugged). */
    public static final class NoisyManager {
        public boolean enabled;

        /**
         * Only records the flag: nothing listens for the becoming-noisy broadcast or pauses
         * playback, as ExoPlayer does when setHandleAudioBecomingNoisy is on.
         */
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
