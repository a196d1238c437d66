package app.danmaku;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.media3.ui.danmaku.DanmakuView;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callback.PlaybackController;
import app.callbacks.ComponentHolder;
import app.danmaku3.DanmakuProvider;
import danmaku.parser.BracketDanmakuParser;
import danmaku.parser.DanmakuFormatParser;
import danmaku.parser.DanmakuParser;
import danmakusource.SegmentSourceFactory;
import network.HttpClientHolder;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import playback.PlayerHost;
import source.SegmentSource;

/**
 * The danmaku side of a player view: the view that lays out and draws the live comments, and the
 * loading of a danmaku source into it in 60-second segments that follow the player's position.
 */
public final class PlayerContext {

    /** The factories of the danmaku URI schemes the app knows; a source none accepts is read as a file. */
    public static final ArrayList<SegmentSourceFactory> SOURCE_FACTORIES = new ArrayList<>(Arrays.asList(DanmakuProvider.INSTANCE));

    /** The danmaku file formats a source is probed for, in this order. */
    public static final ArrayList<DanmakuParser> PARSERS = new ArrayList<>(Arrays.asList(DanmakuFormatParser.XML_FORMAT,
            DanmakuFormatParser.PROTOBUF_FORMAT, DanmakuFormatParser.MGTV_FORMAT, DanmakuFormatParser.QQ_FORMAT,
            DanmakuFormatParser.YOUKU_FORMAT, BracketDanmakuParser.INSTANCE));

    /** The view the comments are drawn in; null when the player shows no danmaku. */
    public final DanmakuView view;

    /** The episode the danmaku belong to; a preload for another episode is dropped. */
    public final java.util.concurrent.atomic.AtomicInteger generation = new java.util.concurrent.atomic.AtomicInteger();

    /** The segments loaded so far. */
    public final SegmentCache cache = new SegmentCache();

    /** The worker thread's handler the segment loads run on, or null before it starts. */
    public android.os.Handler handler;

    /** Picks the next segment to load. */
    public PreloadScheduler scheduler;

    /** The player whose position the comments follow; null while no player is bound. */
    public g1.o1_2 player;

    /** The danmaku settings in force. */
    public DanmakuConfig config = DanmakuConfig.DEFAULT;

    /** Where the comments come from (a file or a server address); null before one is set. */
    public android.net.Uri source;

    /** The source last asked for; cleared once its segments are all loaded. */
    public android.net.Uri requestedUri;

    /** Set when loading the requested source failed for good. */
    public boolean failed;

    /** Set while the comments follow the player; the once-a-second position check stops when cleared. */
    public boolean running;

    /** Told when all segments of a host are loaded; null while nobody listens. */
    public SegmentListener listener;

    /** Hears when the segments of a host are all loaded. */
    public interface SegmentListener {
        void onSegmentsReady(int host);
    }

    /** Which load the scheduler serves: the generation of the source being loaded. */
    public final PlayerHost host = new PlayerHost(this);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The once-a-second check that keeps the shown window in step with the player. */
    private final Runnable positionCheck = new androidx.lifecycle.a0_2(this, 2);

    public PlayerContext(DanmakuView view) {
        this.view = view;
        this.scheduler = new PreloadScheduler(mainHandler, host);
        this.listener = host -> {
            if (this.view != null) {
                this.view.refresh();
            }
        };
    }

    /**
     * Switches to another danmaku source (null for none): the comments of the old one are
     * cleared, and the new one is resolved and parsed on the worker thread, then loaded segment by
     * segment around the player's position.
     */
    public void setSource(Uri uri) {
        this.source = uri;
        this.requestedUri = uri;
        this.failed = false;
        this.cache.reset();
        if (this.view != null) {
            this.view.b();
        }
        int load = this.generation.incrementAndGet();
        this.host.activePosition = load;
        this.host.readyUpTo = load;
        if (uri == null) {
            return;
        }
        if (this.handler == null) {
            HandlerThread thread = new HandlerThread("Danmaku");
            thread.start();
            this.handler = new Handler(thread.getLooper());
        }
        long position = this.player != null ? this.player.getCurrentPosition() : 0L;
        long duration = this.player != null ? this.player.getDuration() : g1.o1_2.TIME_UNSET;
        PlaybackController request = new PlaybackController(uri, null, HttpClientHolder.getClient(),
                SOURCE_FACTORIES, PARSERS, load, position, duration);
        this.handler.post(() -> resolve(request));
        this.running = true;
        this.handler.removeCallbacks(this.positionCheck);
        this.handler.post(this.positionCheck);
    }

    /** Opens the requested source and hands it to the scheduler, or marks the load failed. */
    private void resolve(PlaybackController request) {
        try {
            SegmentSource segments = open(request);
            this.mainHandler.post(() -> new ComponentHolder(this, 0).startPreload(request, segments,
                    segments.getMaxTime(), segments.getPageCount()));
        } catch (IOException | RuntimeException e) {
            Log.w("Danmaku", "Unable to load danmaku from " + request.activity, e);
            this.mainHandler.post(() -> {
                if (this.generation.get() == request.episodeNumber) {
                    this.failed = true;
                    finish();
                }
            });
        }
    }

    /**
     * The source of the request's URI: the first factory that accepts it matches it, else it is
     * read (over HTTP or as a file) and parsed by the first format whose probe takes it.
     */
    public static SegmentSource open(PlaybackController request) throws IOException {
        Uri uri = (Uri) request.activity;
        OkHttpClient client = (OkHttpClient) request.loader;
        for (Object factory : (List) request.lastHistory) {
            if (((SegmentSourceFactory) factory).accepts(uri)) {
                return ((SegmentSourceFactory) factory).match(uri, client, request.duration);
            }
        }
        Response response = null;
        InputStream stream;
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            response = client.newCall(new Request.Builder().url(uri.toString()).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code() + " for " + uri);
            }
            stream = response.body().byteStream();
        } else {
            stream = new FileInputStream(uri.getPath());
        }
        try (BufferedInputStream data = new BufferedInputStream(stream)) {
            for (Object each : (List) request.episodeName) {
                DanmakuParser parser = (DanmakuParser) each;
                data.mark(1024);
                boolean matches = parser.probe(data);
                data.reset();
                if (matches) {
                    ArrayList pages = new ArrayList();
                    pages.add(new SingleSegmentSource(parser.parse(data)));
                    return new MergedSegmentSource(pages);
                }
            }
        } finally {
            if (response != null) {
                response.close();
            }
        }
        throw new IOException("No danmaku format matches " + uri);
    }

    /** Ends loading the requested source: nothing more is asked for it. */
    public void finish() {
        this.requestedUri = null;
    }

    /** The screen is gone: the position check stops and the worker thread ends. */
    public void release() {
        this.running = false;
        if (this.handler != null) {
            this.handler.getLooper().quitSafely();
        }
    }

    /** Shows the comments of the cached segments from the player's current position. */
    public void syncToPlayer(boolean clear) {
        seekTo(this.player != null ? this.player.getCurrentPosition() : 0L, clear);
    }

    /**
     * Shows the cached comments from positionMs (shifted by the time offset) to maxAgeMs ahead, and
     * restarts the view's clock there; clear first drops the comments shown so far. The loading
     * moves there too: the next pages loaded are the position's own and the one after it. Called
     * from the worker's position check, it runs on the main thread.
     */
    public void seekTo(long positionMs, boolean clear) {
        if (Looper.myLooper() != this.mainHandler.getLooper()) {
            this.mainHandler.post(() -> seekTo(positionMs, clear));
            return;
        }
        CacheState pages = this.scheduler.state;
        if (pages.hasSource()) {
            pages.forwardIndex = pages.segmentCount(positionMs, this.config.timeOffset);
            pages.backwardIndex = pages.forwardIndex - 1;
            this.scheduler.schedule();
        }
        long start = positionMs - this.config.timeOffset;
        long end = start + this.cache.maxAgeMs;
        this.cache.minTime = start;
        this.cache.maxTime = end;
        if (this.view == null) {
            return;
        }
        if (clear) {
            this.view.b();
        }
        this.view.start(start);
        this.view.append(this.cache.getSegmentsInRange(start, end));
    }
}
