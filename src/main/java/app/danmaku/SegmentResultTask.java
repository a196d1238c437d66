/*
 * Applies the result of one danmaku segment load on the main thread. It updates the shared
 * CacheState sets, then on error either queues the segment again or, after a retry, tears down the
 * source and finishes the context. On success it adds the items to the context cache and pushes
 * them to the player or view, as a full sync for the first batch or as a time-window slice
 * afterwards. Finally it schedules more loads until maxCount segments are in flight, then releases
 * the source and reports readiness.
 */
package app.danmaku;

import source.SegmentSource;

import app.digest.LogFormat;

import playback.PlayerHost;

import media.MediaPlayer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class SegmentResultTask implements Runnable {
    public final PreloadScheduler owner;
    public final SegmentSource loader;
    public final int segmentId;
    public final int index;
    public final boolean retry;
    public final DanmakuItem[] segments;
    public final IOException error;

    public SegmentResultTask(PreloadScheduler owner, SegmentSource source, int segmentId, int index,
                             boolean retry, DanmakuItem[] segments, IOException error) {
        this.owner = owner;
        this.loader = source;
        this.segmentId = segmentId;
        this.index = index;
        this.retry = retry;
        this.segments = segments;
        this.error = error;
    }

    @Override
    public final void run() {
        boolean isPrimaryHost = false;
        PreloadScheduler scheduler = this.owner;
        CacheState state = scheduler.state;
        PlayerHost host = scheduler.host;
        int i = this.index;
        boolean isActive = host.isActive(i);
        PlayerContext context = (PlayerContext) host.context;
        // Nothing is done for a host index that is no longer active, so late results are
        // discarded.
        if (isActive) {
            HashSet loaded = state.loaded;
            HashSet queued = state.queued;
            HashSet inFlight = state.inFlight;
            int segmentId = this.segmentId;
            // The segment leaves state.loaded whatever the outcome.
            loaded.remove(segmentId);
            SegmentSource source = this.loader;
            IOException err = this.error;
            if (err != null) {
                // A first failure re-queues the segment and schedules again; a failure on the
                // retry releases the source if it is still the current one, clears the loaded and
                // queued sets and finishes the context.
                if (!this.retry) {
                    queued.add(segmentId);
                    scheduler.schedule();
                } else {
                    if (state.source == source) {
                        source.release();
                        state.source = null;
                    }
                    state.loaded.clear();
                    queued.clear();
                    state.reverse = false;
                    new IOException(LogFormat.concat(segmentId, "Failed to load danmaku segment ", " after retry").toString(), err);
                    // The context is marked failed only when the URI being requested equals its
                    // current source.
                    if (context.requestedUri != null && context.requestedUri.equals(context.source)) {
                        context.failed = true;
                    }
                    context.finish();
                }
            } else if (!inFlight.add(segmentId)) {
                scheduler.schedule();
            } else {
                DanmakuItem[] segmentItems = this.segments;
                if (segmentItems.length > 0) {
                    SegmentCache cache = context.cache;
                    if (!(segmentItems.length == 0)) {
                        // minTime still at Long.MIN_VALUE means nothing has been dispatched yet.
                        // The first batch then triggers a full sync, or a seek to 0, instead of an
                        // incremental append.
                        if (cache.minTime == Long.MIN_VALUE) {
                            isPrimaryHost = true;
                        }
                        if (segmentItems.length > 0) {
                            // Groups are kept per segment and count sums all items; for example
                            // segments of 40 and 25 items give count 65.
                            cache.groups.add(segmentItems);
                            cache.count += segmentItems.length;
                        }
                        if (isPrimaryHost) {
                            if (context.player != null) {
                                context.syncToPlayer(true);
                            } else if (context.view != null) {
                                context.seekTo(0L, true);
                            }
                        } else if (context.view != null) {
                            // The window end is max(previous end, position - offset + maxAgeMs).
                            // For example, position 10000, offset 500 and maxAgeMs 3000 give
                            // 12500, unless the previous end was later.
                            MediaPlayer media = context.player;
                            long currentPos = media != null ? media.getCurrentPosition() : 0L;
                            long displayStartMs = currentPos - context.config.timeOffset;
                            long targetEnd = displayStartMs + cache.maxAgeMs;
                            long dispatchedThrough = Math.max(cache.maxTime, targetEnd);
                            cache.maxTime = dispatchedThrough;
                            long minStart = cache.minTime;
                            long dispatchEnd = dispatchedThrough;
                            List dispatchList;
                            long currentEnd = dispatchEnd;
                            if ((segmentItems.length == 0) || minStart > currentEnd) {
                                dispatchList = Collections.EMPTY_LIST;
                            } else {
                                // First item at or after the start time.
                                int lo = 0;
                                int hi = segmentItems.length;
                                while (lo < hi) {
                                    int mid = (lo + hi) >>> 1;
                                    if (segmentItems[mid].time >= minStart) {
                                        hi = mid;
                                    } else {
                                        lo = mid + 1;
                                    }
                                }
                                // First item after the dispatch end.
                                int eLo = 0;
                                int eHi = segmentItems.length;
                                while (eLo < eHi) {
                                    int eMid = (eLo + eHi) >>> 1;
                                    if (segmentItems[eMid].time > currentEnd) {
                                        eHi = eMid;
                                    } else {
                                        eLo = eMid + 1;
                                    }
                                }
                                if (lo >= eLo) {
                                    dispatchList = Collections.EMPTY_LIST;
                                } else {
                                    // subList is a view over segmentItems, not a copy.
                                    dispatchList = Arrays.asList(segmentItems).subList(lo, eLo);
                                }
                            }
                            if (!dispatchList.isEmpty()) {
                                context.view.append(dispatchList);
                            }
                        }
                    }
                }
                inFlight.size();
                if (host.isActive(i)) {
                    // Loads continue while no source is set or fewer than maxCount segments are in
                    // flight; for example with maxCount 3, the third distinct segment stops
                    // scheduling, releases the current source and reports the index as ready.
                    if (state.source == null || inFlight.size() < state.maxCount) {
                        scheduler.schedule();
                    } else {
                        if (state.source == source) {
                            source.release();
                            state.source = null;
                        }
                        context.listener.onSegmentsReady(i);
                        // Clearing requestedUri means a later failure no longer marks the context
                        // failed.
                        context.requestedUri = null;
                    }
                }
            }
        }
    }
}
