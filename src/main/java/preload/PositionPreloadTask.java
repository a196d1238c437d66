/*
 * Runs on the session host's handler and keeps one FilterViewHolder load per host. If the host's
 * current holder already covers exactly the requested start and duration and is still live, the
 * task does nothing. Otherwise it cancels the old holder and installs a new one for the range.
 */
package preload;

import android.os.Handler;
import android.os.Looper;

import playback.FilterViewHolder;

import session.SessionHost;

public final class PositionPreloadTask implements Runnable {
    public final SessionHost playbackHandler;
    public final long positionMs;
    public final long durationMs;

    public PositionPreloadTask(SessionHost playbackHandler, long positionMs, long durationMs) {
        this.playbackHandler = playbackHandler;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    @Override
    public final void run() {
        SessionHost host = this.playbackHandler;
        long position = this.positionMs;
        long duration = this.durationMs;
        FilterViewHolder current = (FilterViewHolder) host.task;
        if (current != null) {
            // covered stays true only if the holder is not cancelled, its range matches exactly,
            // and it has either completed or has an active task that is not canceled.
            boolean covered = true;
            com.bumptech.glide.h_2.x(Looper.myLooper() == ((Handler) current.host.handler).getLooper());
            // The holder's fields are read under its own lock as one consistent snapshot.
            synchronized (current.lock) {
                if (!current.cancelled && position == current.positionMs && duration == current.durationMs) {
                    if (!current.completed) {
                        LoadTask active = current.activeTask;
                        if (active == null || active.canceled) {
                            covered = false;
                        }
                    }
                } else {
                    covered = false;
                }
            }
            // The current task already covers this range.
            if (covered) {
                return;
            }
        }
        FilterViewHolder old = (FilterViewHolder) host.task;
        if (old != null) {
            // The old holder is canceled before the new one replaces it, so two holders for one
            // host do not run at once.
            old.cancel(false);
        }
        host.task = new FilterViewHolder(host, position, duration);
    }
}
