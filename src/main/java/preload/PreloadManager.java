/*
 * Keeps a sorted queue of PreloadItems, rebuilt from the SourceRegistry, and starts preloading
 * them one at a time as currentIndex moves forward. startNext builds a PreloadStatus from the
 * current playback position and hands the item's PreloadMediaSource its first step. Sources call
 * statusFor under lock to learn whether they are the current item and what status applies. They
 * report back through ManagerTasks and EventTasks posted on the manager's own handler. The
 * constructor also wires renderers, a bandwidth meter with its listener, and a PreloadHelper on
 * the looper provider's looper.
 */
package preload;

import android.os.Handler;
import android.os.Looper;

import bandwidth.BandwidthMeter;

import bindings.ListenerStub;

import app.callbacks.ComponentHolder;
import app.callbacks.ViewBundle;

import com.google.common.base.Predicate;

import playback.PlaybackProgress;

import position.PositionSource;

import ranking.PriorityComparator;

import render.Renderer;
import render.RendererFactory;
import render.TrackSelector;

import cache.MediaCache;
import source.MediaSource;

import tracks.LooperProvider;
import tracks.MeterListener;
import tracks.RendererGroup;

import upstream.LoadTarget;

import util.AnimationQueue;
import util.Clock;
import util.LooperHandler;
import util.MathUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public final class PreloadManager {
    public final PriorityComparator comparator;
    public final PositionSource positionSource;
    public final MediaCache cache;
    public final ArrayList sourceList;
    public final Object lock;
    public final SourceRegistry sourceCache;
    public final PreloadHelper preloadController;
    public final BandwidthMeter loadControl;
    public final LooperProvider allocator;
    public final RendererGroup trackSelector;
    public final LooperHandler looperHandler;
    public final Handler handler;
    /**
     * Status of the item at currentIndex; statusFor hands it only to that item's source.
     */
    public PreloadStatus currentStatus;
    public int currentIndex, lastIndex;
    /**
     * When true, startNext still counts an item as started but prepares nothing.
     */
    public boolean skipPreload;
    /** Set once the manager was released; a second release cancels nothing more. */
    public boolean released;
    public final AnimationQueue playbackHandler;
    /** Makes the media source of each item the manager preloads. */
    public final source.MediaSourceFactory sourceFactory;
    /** The listeners told of preload results, on the manager's own thread. */
    public final media.util.ListenerRegistry listeners;

    public PreloadManager(PreloadManagerBuilder builder) {
        this.comparator = builder.comparator;
        this.lock = new Object();
        this.handler = MathUtil.createHandler(null);
        this.positionSource = builder.positionSource;
        this.sourceFactory = (source.MediaSourceFactory) builder.sourceFactorySupplier.get();
        this.cache = (MediaCache) builder.cacheSupplier.get();
        this.looperHandler = new LooperHandler(handler.getLooper());
        this.listeners = new media.util.ListenerRegistry(handler.getLooper());
        this.sourceCache = new SourceRegistry();
        // The registry's two maps are created here, so rebuildQueue can read items from the start.
        sourceCache.items = new HashMap();
        sourceCache.keys = new HashMap();
        comparator.getClass();
        this.sourceList = new ArrayList();
        Renderer[] renderers = ((RendererFactory) builder.renderersFactorySupplier.get())
                .createRenderers(MathUtil.createHandler(null), new ListenerStub(27), new ListenerStub(28), new org.mozilla.javascript.typedarrays.g_2(20), new org.mozilla.javascript.typedarrays.g_2(21));
        this.trackSelector = new RendererGroup(renderers, 1);
        this.allocator = builder.looperProvider;
        this.loadControl = builder.meterFactory.create(builder.meterConfig);
        LoadTarget target = LoadTarget.of(builder.loadSettings.value);
        // The meter listener is attached for the same target the helper is given below.
        this.loadControl.addListener(new MeterListener(loadControl, 1), target);
        Looper looper = allocator.getLooper();
        PreloadHelper helper = new PreloadHelper((MediaCache) builder.cacheSupplier.get(), new ComponentHolder(this, 25), loadControl, target, trackSelector.getRendererInfo(), (TrackSelector) builder.trackSelectorSupplier.get(), looper);
        Clock clock = builder.clock;
        helper.clock = clock;
        this.preloadController = helper;
        // Runs on the same looper as the helper, the provider's looper.
        this.playbackHandler = clock.newHandler(looper, null);
    }

    public final PreloadItem current() {
        // Null once the index passes the end, for example after advance walks off the last item,
        // or when the queue is empty.
        return currentIndex >= sourceList.size() ? null : (PreloadItem) sourceList.get(currentIndex);
    }

    public final Object statusFor(MediaSource source) {
        PreloadStatus status;
        synchronized (lock) {
            PreloadItem item = current();
            // Identity check: only the exact source object of the current item gets a status, and
            // reading it under the same lock keeps item and status in step.
            if (item == null || source != item.getSource()) {
                return null;
            }
            status = this.currentStatus;
        }
        return status;
    }

    // Moves on until an item that is not already preloading has been started.
    public final void advance() {
        synchronized (lock) {
            // The pre-increment leaves the current item behind first. Example: at index 0 with
            // item 1 already preloading and item 2 idle, the loop skips 1 and starts 2. If every
            // later item is preloading, the index ends at the queue size.
            while (++currentIndex < sourceList.size() && !startNext()) {}
        }
    }

    /**
     * The caller must hold lock and have currentIndex inside the list. Returns false only for an
     * item already preloading.
     */
    public final boolean startNext() {
        PreloadItem currentSource = (PreloadItem) sourceList.get(currentIndex);
        if (currentSource.isPreloading) {
            return false;
        }
        PlaybackProgress progress = (PlaybackProgress) ((ViewBundle) positionSource.bundle).current;
        long position = progress == null ? 0L : progress.position;
        // The stage is always 2 here. So the prepare call and the UNSET branch below are not
        // reached, and the seek branch runs instead.
        PreloadStatus status = new PreloadStatus(position, 10000L, 2);
        currentStatus = status;
        if (!skipPreload) {
            PreloadMediaSource currentMediaSource = currentSource.getSource();
            int stage = status.stage;
            if (stage == Integer.MIN_VALUE || stage == -1 || stage == 0) {
                currentMediaSource.prepareOnPlaybackThread();
            }
            if (status.equals(PreloadStatus.UNSET)) {
                SourceInfo info = new SourceInfo(0);
                ManagerTask task = new ManagerTask(this, currentMediaSource, info, 0);
                MathUtil.postOrRun(handler, task);
            } else if (stage != -1) {
                long startTimeUs = status.startTimeUs;
                long u = MathUtil.toUs(startTimeUs);
                // The seek is posted to the source's own playback handler, with the start passed
                // through MathUtil.toUs.
                currentMediaSource.playbackHandler.post(new SeekTask(currentMediaSource, u, 0));
            } else {
                com.bumptech.glide.h_2.t(null, "DefaultPreloadManager wasn't configured with a Cache");
                throw null;
            }
        }
        return true;
    }

    public final void postUpdate(MediaSource source, Predicate predicate) {
        // Posted rather than run, so the update happens on the manager's handler thread, whatever
        // thread the source calls from.
        ManagerTask task = new ManagerTask(this, source, predicate, 1);
        handler.post(task);
    }

    public final void rebuildQueue() {
        // Everything is rebuilt from the registry, so items removed from it drop out of the queue.
        sourceList.clear();
        SourceRegistry cacheMap = sourceCache;
        Collection collection;
        synchronized (cacheMap) {
            // The registry's values are read under the registry's own monitor.
            collection = cacheMap.items.values();
        }
        sourceList.addAll(collection);
        // The order comes from PreloadItem.compareTo, which defers to the manager's comparator.
        Collections.sort(sourceList);
        currentIndex = 0;
        // An empty registry gives lastIndex -1 and a current() of null.
        lastIndex = sourceList.size() - 1;
    }
}
