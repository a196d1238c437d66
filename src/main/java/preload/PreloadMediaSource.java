/*
 * Wraps a MediaSource so it can be prepared and buffered before a player uses it. While there are
 * no clients, createPeriod keeps the one period it made in activeSource, keyed by track info and
 * start position. When a player later asks for that same key, the period is handed over and moved
 * to pendingSource with the player's TrackInfo, which mapTrackInfo returns from then on. Timeline
 * and load-error callbacks report to the PreloadManager through statusFor and tasks posted on the
 * manager's handler. pollErrors re-posts itself every 100 ms on playbackHandler until an error or
 * clearMessages stops it.
 */
package preload;

import android.os.Looper;
import android.util.Pair;

import bandwidth.BandwidthMeter;

import bindings.EpisodeRangeBinding;

import app.callbacks.ComponentHolder;

import events.EventTask;

import media.Timeline;

import render.Renderer;
import render.TrackSelector;

import selection.SelectionState;

import source.MediaPeriod;
import source.MediaSource;
import source.MediaStream;
import source.TrackInfo;
import source.WrappingSource;

import streams.StreamSet;

import upstream.Allocator;
import upstream.LoadFactory;

import util.AnimationQueue;
import util.Clock;
import util.MathUtil;

import java.io.IOException;

public final class PreloadMediaSource extends WrappingSource {

    public final Renderer[] renderers;
    public final TrackSelector trackSelector;
    public final BandwidthMeter bandwidthMeter;
    public final LoadFactory renderersFactory;
    public final ComponentHolder preloadManager;
    public final EpisodeRangeBinding mediaSourceMaker;
    public final AnimationQueue playbackHandler;
    public final AnimationQueue releaseHandler;
    public Pair activeSource, pendingSource;
    public long startPositionUs;
    public Timeline playbackInfo;
    /**
     * isStarted guards prepareChild until release; isStopped marks that finishPreload has run.
     */
    public boolean isStopped, isStarted, isPaused, isCancelled, isPreparing;

    public PreloadMediaSource(MediaSource mediaSource, ComponentHolder preloadManager, BandwidthMeter bandwidthMeter, LoadFactory renderersFactory, Renderer[] renderers, TrackSelector trackSelector, Looper looper, Clock clock) {
        super(mediaSource);
        this.preloadManager = preloadManager;
        this.bandwidthMeter = bandwidthMeter;
        this.renderersFactory = renderersFactory;
        this.renderers = renderers;
        this.trackSelector = trackSelector;
        EpisodeRangeBinding sourceMaker = new EpisodeRangeBinding(trackSelector, SelectionState.DEFAULT);
        this.mediaSourceMaker = sourceMaker;
        playbackHandler = clock.newHandler(looper, null);
        releaseHandler = clock.newHandler(looper, null);
        startPositionUs = -9223372036854775807L;
    }

    public static boolean isSamePeriod(TrackInfo a, TrackInfo b) {
        // All four fields must match. A null id in a throws NullPointerException.
        return a.id.equals(b.id) && a.groupIndex == b.groupIndex && a.itemIndex == b.itemIndex && a.nextGroupIndex == b.nextGroupIndex;
    }

    public final void finishPreload() {
        PreloadManager manager = (PreloadManager) preloadManager.target;
        PreloadStatus status = (PreloadStatus) manager.statusFor(this);
        // Only the current item's source gets a status; the task posted carries a kind 0 matcher
        // for that exact status.
        if (status != null && PreloadStatus.isKnownStage(status)) {
            MathUtil.postOrRun(manager.handler, new ManagerTask(manager, this, new SourceMatcher(status, 0), 0));
        }
        // Pending work on playbackHandler, including the next error poll, is removed before the
        // source is marked stopped.
        clearMessages();
        isStopped = true;
    }

    // Surfaces load errors of the source and its periods, then checks again after 100 ms.
    public final void pollErrors() {
        try {
            // Errors of the wrapped source are checked before those of the preloaded period.
            checkSourceError();
            Pair y = this.activeSource;
            if (y != null) {
                PreloadPeriod first = (PreloadPeriod) y.first;
                boolean prepared = first.prepared;
                // An unprepared period can only report a preparation error; a prepared one checks
                // each of its non-null streams.
                if (!prepared) {
                    first.throwPrepareError();
                } else {
                    com.bumptech.glide.h_2.x(prepared);
                    StreamSet streamSet = first.streamSet;
                    if (streamSet != null) {
                        for (MediaStream stream : (MediaStream[]) streamSet.streams) {
                            if (stream != null) {
                                stream.checkError();
                            }
                        }
                    }
                }
            }
            // Reached only when no check threw, so polling stops after the first error.
            playbackHandler.postDelayed(new SourceTask(this, 2), 100L);
        } catch (IOException e) {
            PreloadError error = new PreloadError(source.getMediaItem(), e);
            PreloadManager manager = (PreloadManager) preloadManager.target;
            PreloadStatus status = (PreloadStatus) manager.statusFor(this);
            // The error goes to the manager only while this source is the current item with a
            // known stage; pending work is cleared either way.
            if (status != null && PreloadStatus.isKnownStage(status)) {
                SourceMatcher matcher = new SourceMatcher(status, 1);
                manager.handler.post(new EventTask(4, manager, this, matcher, error));
            }
            clearMessages();
        }
    }

    public final void prepareOnPlaybackThread() {
        SourceTask task = new SourceTask(this, 1);
        String a = MathUtil.TAG;
        AnimationQueue queue = playbackHandler;
        Looper currentLooper = queue.handler.getLooper();
        // If the playback thread has already ended, a posted task would never run, so the call
        // returns.
        if (!currentLooper.getThread().isAlive()) {
            return;
        }
        // Runs inline when already on the playback looper, so the preparation is not delayed by a
        // post.
        if (currentLooper == Looper.myLooper()) {
            task.run();
            return;
        }
        queue.handler.post(task);
    }

    public final boolean hasClients() {
        return !clients.isEmpty();
    }

    @Override
    public final void onChildTimeline(Timeline timeline) {
        // The timeline is kept so a later onPrepare can replay it instead of preparing the child
        // again.
        this.playbackInfo = timeline;
        setTimeline(timeline);
        // With its timeline known, a preload that no player uses is done and the manager moves on.
        PreloadManager manager = (PreloadManager) preloadManager.target;
        PreloadStatus status = (PreloadStatus) manager.statusFor(this);
        // With a client attached, the player owns the source, so the manager is not told to move
        // on.
        if (!hasClients() && status != null && PreloadStatus.isKnownStage(status)) {
            manager.postUpdate(this, new SourceMatcher(status, 3));
        }
    }

    public final void clearMessages() {
        playbackHandler.removePending();
    }

    @Override
    public final void onPrepare() {
        // Must run on the playback looper, which the other handler work of this source also uses.
        com.bumptech.glide.h_2.x(Looper.myLooper() == playbackHandler.handler.getLooper());
        if (hasClients() && !isStopped)
            finishPreload();
        EpisodeRangeBinding q = this.mediaSourceMaker;
        if (q != null) {
            SelectionState g2 = selection;
            g2.getClass();
            synchronized (q) {
                // The current selection is written under the binding's monitor.
                q.selection = g2;
            }
        }
        Timeline x = this.playbackInfo;
        if (x != null) {
            // A known timeline is replayed and the method returns, so the child is not prepared
            // twice.
            onChildTimeline(x);
            return;
        }
        if (!this.isStarted) {
            this.isStarted = true;
            prepareChild();
        }
    }

    @Override
    public final void release() {
        // Nothing is released while any player still uses the source.
        if (!hasClients()) {
            isStopped = false;
            // When paused and not cancelled, the prepared child is kept and only the selection is
            // reset to DEFAULT.
            if (isPaused && !isCancelled) {
                SelectionState d = SelectionState.DEFAULT;
                selection = d;
                EpisodeRangeBinding q = this.mediaSourceMaker;
                if (q != null) {
                    d.getClass();
                    synchronized (q) {
                        q.selection = d;
                    }
                }
            } else {
                // Clearing the timeline and isStarted makes the next onPrepare prepare the child
                // again.
                this.playbackInfo = null;
                this.isStarted = false;
                super.release();
            }
        }
    }

    @Override
    public final TrackInfo mapTrackInfo(TrackInfo trackInfo) {
        // Once a preloaded period was handed over, a player asking for the same period gets the
        // TrackInfo it was created with.
        return pendingSource != null && isSamePeriod(trackInfo, (TrackInfo) pendingSource.second) ? (TrackInfo) pendingSource.second : trackInfo;
    }

    @Override
    public final MediaPeriod createPeriod(TrackInfo trackInfo, Allocator allocator, long j) {
        PeriodKey info = new PeriodKey(trackInfo, j);
        // Example: a preload made a period for id X at 0 and a player asks for X at 0, so the same
        // object is returned. With clients present, it moves to pendingSource and is no longer
        // kept as the preload.
        if (activeSource != null && info.equals(activeSource.second)) {
            PreloadPeriod item = (PreloadPeriod) activeSource.first;
            if (hasClients()) {
                activeSource = null;
                pendingSource = new Pair(item, trackInfo);
            }
            return item;
        }
        MediaSource wrapped = source;
        if (activeSource != null) {
            // A request for another period first releases the stale preloaded one, so at most one
            // is kept.
            wrapped.releasePeriod(((PreloadPeriod) activeSource.first).period);
            activeSource = null;
        }
        PreloadPeriod item = new PreloadPeriod(wrapped.createPeriod(trackInfo, allocator, j));
        // Only preload requests are kept; a period created for a player is returned but not
        // cached.
        if (!hasClients()) {
            activeSource = new Pair(item, info);
        }
        return item;
    }

    @Override
    public final void releasePeriod(MediaPeriod period) {
        PreloadPeriod item = (PreloadPeriod) period;
        // Whichever slot held the period is cleared before the wrapped period is released, so
        // neither slot points at a released period.
        if (activeSource != null && item == activeSource.first) {
            activeSource = null;
        } else if (pendingSource != null && item == pendingSource.first) {
            pendingSource = null;
        }
        source.releasePeriod(item.period);
    }
}
