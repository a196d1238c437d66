package preload;

import android.os.Handler;
import android.os.Looper;

import playback.FilterViewHolder;

import session.SessionHost;

/**
 * Runs on the host's handler thread. It starts a new load for the range unless the existing one
 * can be kept.
 */
public final class PositionPreloadTask implements Runnable {
    public final SessionHost playbackHandler;
    public final long positionUs;
    public final long durationUs;

    public PositionPreloadTask(SessionHost playbackHandler, long positionUs, long durationUs) {
        this.playbackHandler = playbackHandler;
        this.positionUs = positionUs;
        this.durationUs = durationUs;
    }

    @Override
    public final void run() {
        SessionHost c = this.playbackHandler;
        long h = this.positionUs;
        long i = this.durationUs;
        FilterViewHolder n = (FilterViewHolder) c.task;
        if (n != null) {
            Looper looper = Looper.myLooper();
            Looper looper1 = ((Handler) n.host.handler).getLooper();
            int i1 = 1;
            com.bumptech.glide.h_2.x(looper == looper1);
            synchronized (n.lock) {
                // The existing task is kept only if it is uncancelled and has the same position
                // and duration. It must also be completed or have a non-null, uncanceled active
                // task.
                if (!n.cancelled && h == n.positionUs && i == n.durationUs) {
                    if (!n.completed) {
                        LoadTask i2 = n.activeTask;
                        if (i2 == null || i2.canceled) {
                            i1 = 0;
                        }
                    }
                } else {
                    i1 = 0;
                }
            }
            // The current task already covers this range.
            if (i1 != 0) {
                return;
            }
        }
        FilterViewHolder n1 = (FilterViewHolder) c.task;
        if (n1 != null) {
            // The old task is cancelled before its replacement is created.
            n1.cancel(false);
        }
        c.task = new FilterViewHolder(c, h, i);
    }
}
