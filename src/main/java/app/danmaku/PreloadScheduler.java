/*
 * Picks at most one load per schedule call and posts it on workHandler. Queued segments go first;
 * otherwise segments are walked forward from forwardIndex up to one past the playback segment,
 * then backward from backwardIndex, and when both are exhausted a retry is posted after
 * idleDelayMs. A request is built only while state.loaded is empty.
 */
package app.danmaku;

import android.os.Handler;

import playback.PlayerHost;

import source.SegmentSource;

public final class PreloadScheduler {
    public final PlayerHost host;
    public final Handler mainHandler;
    public Handler workHandler;
    public final CacheState state = new CacheState();
    public int pendingPosition = -1;
    public final long idleDelayMs = 30_000L;
    public final long loadDelayMs = 2000L;
    public final long quickDelayMs = 200L;

    public PreloadScheduler(Handler mainHandler, PlayerHost host) {
        this.mainHandler = mainHandler;
        this.host = host;
    }

    public final void schedule() {
        Handler target = this.workHandler;
        if (target == null) return;
        CacheState state = this.state;
        if (!state.hasSource()) return;
        boolean ready = this.host.isReady(this.pendingPosition);
        PlayerContext player = (PlayerContext) this.host.context;
        if (!ready) return;

        // Defaults to one segment when no player is attached.
        int segmentCount = 1;
        if (player.player != null) {
            long currentPosition = player.player.getCurrentPosition();
            segmentCount = state.segmentCount(currentPosition, player.config.timeOffset);
        }

        LoadRequest request = null;
        if (state.source != null && state.loaded.isEmpty()) {
            if (state.queued.isEmpty()) {
                int maxSegmentToCheck = segmentCount + 1;
                while (state.forwardIndex <= maxSegmentToCheck && state.isCached(state.forwardIndex)) {
                    state.forwardIndex++;
                }
                // E.g. playback segment 3, maxCount 10, forwardIndex 2 with segment 2 cached: the
                // index moves to 3, 3 <= min(4, 10), so segment 3 is requested and forwardIndex
                // becomes 4. A maxCount of 0 blocks every forward load.
                if (state.forwardIndex <= Math.min(maxSegmentToCheck, state.maxCount)) {
                    request = new LoadRequest(0, state.forwardIndex++, 0, false);
                } else {
                    while (state.backwardIndex >= 1 && state.isCached(state.backwardIndex)) {
                        state.backwardIndex--;
                    }
                    if (state.backwardIndex >= 1) {
                        int index = state.backwardIndex;
                        state.backwardIndex = index - 1;
                        // Backward loads wait 200 ms while reverse is set, otherwise 2000 ms.
                        request = new LoadRequest(0, index, state.reverse ? 2 : 1, false);
                    } else {
                        // The backward walk is done; a retry is posted only if forward segments
                        // may remain.
                        state.reverse = false;
                        if (state.forwardIndex <= state.maxCount) {
                            request = new LoadRequest(1, 0, 0, false);
                        }
                    }
                }
            } else {
                Integer segment = (Integer) state.queued.iterator().next();
                state.queued.remove(segment);
                // Queued segments are forced but still wait loadDelayMs.
                request = new LoadRequest(0, segment, 1, true);
            }
        }

        if (request == null) return;
        if (request.kind == 1) {
            target.postDelayed(new PostRetryTask(this, this.pendingPosition, 0), this.idleDelayMs);
        } else {
            int segmentIndex = request.segmentIndex;
            boolean forceLoad = request.forced;
            // Priority 1 waits loadDelayMs, 2 waits quickDelayMs, anything else posts at once.
            long delay = request.priority != 1 ? (request.priority != 2 ? 0L : this.quickDelayMs) : this.loadDelayMs;
            Handler work = this.workHandler;
            SegmentSource toLoadfrom = state.source;
            if (work != null && toLoadfrom != null && !state.isCached(segmentIndex)) {
                // Marks the segment before posting, so later calls treat it as cached and skip it.
                if (state.loaded.add(segmentIndex)) {
                    work.postDelayed(new SegmentLoadTask(this, toLoadfrom, segmentIndex, this.pendingPosition, forceLoad), delay);
                }
            }
        }
    }
}
