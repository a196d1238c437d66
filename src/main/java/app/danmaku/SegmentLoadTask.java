/*
 * Does background work and hands the outcome to the main thread. Kind 0 loads one danmaku segment,
 * sorts it and posts a SegmentResultTask to the scheduler's main handler, carrying either the
 * items or the IOException. Kind 1 reads one recent history record from the database and posts a
 * HistoryRefreshTask through App.post.
 */
package app.danmaku;

import source.SegmentSource;

import app.settings.HistoryRefreshTask;
import app.settings.SettingsFragment;

import app.dao.HistoryDaoImpl;
import app.dao.HistoryQuery;

import app.ui.binding.DetailScrollBinding;

import com.bumptech.glide.f_2;

import com.solreza.app.App;
import com.solreza.app.bean.History;
import com.solreza.app.db.AppDatabase;

import java.io.IOException;
import java.util.Arrays;

public final class SegmentLoadTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object source;
    public final int index;
    public final int key;
    public final boolean retry;

    public SegmentLoadTask(PreloadScheduler owner, SegmentSource source, int index, int key, boolean retry) {
        this.kind = 0;
        this.owner = owner;
        this.source = source;
        this.index = index;
        this.key = key;
        this.retry = retry;
    }

    /**
     * Here index is the history query index, and source is the binding handed on to
     * HistoryRefreshTask.
     */
    public SegmentLoadTask(SettingsFragment owner, int index, DetailScrollBinding source, int key, boolean retry) {
        this.kind = 1;
        this.owner = owner;
        this.index = index;
        this.source = source;
        this.key = key;
        this.retry = retry;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PreloadScheduler scheduler = (PreloadScheduler) this.owner;
                SegmentSource segmentSource = (SegmentSource) this.source;
                int segmentIndex = this.index;
                // If the host is no longer active for key, nothing is loaded or posted.
                if (scheduler.host.isActive(this.key)) {
                    IOException error;
                    DanmakuItem[] segments;
                    try {
                        // Keeps the IOException catch valid for a loader that does not declare it.
                        if (false) {
                            throw (IOException) null;
                        }
                        segments = (DanmakuItem[]) segmentSource.getSegments(segmentIndex).toArray(new DanmakuItem[0]);
                        // SegmentResultTask binary-searches this array by time, so it relies on
                        // the order this sort gives.
                        Arrays.sort(segments, DanmakuItem.COMPARATOR);
                        error = null;
                    } catch (IOException ioe) {
                        // A failed load still posts a result, with an empty array and the error,
                        // so SegmentResultTask can choose between a retry and a failure.
                        segments = new DanmakuItem[0];
                        error = ioe;
                    }
                    scheduler.mainHandler.post(new SegmentResultTask(scheduler, segmentSource, segmentIndex, this.key, this.retry, segments, error));
                    break;
                }
                break;
            default:
                SettingsFragment host = (SettingsFragment) this.owner;
                DetailScrollBinding statusCallback = (DetailScrollBinding) this.source;
                HistoryDaoImpl dao = AppDatabase.get().historyDao();
                // Only history newer than 60 days (5184000000 ms) before now is queried.
                long since = System.currentTimeMillis() - 5184000000L;
                int index = this.index;
                History history = (History) f_2.B(dao.database, true, false, new HistoryQuery(index, since, 1));
                App.post(new HistoryRefreshTask(host, statusCallback, this.key, index, history, this.retry));
                break;
        }
    }
}
