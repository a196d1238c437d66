/* Stand-in for two small Media3 pieces the shortening merged: the skip-silence event (kind 0) and a position preload task of a session host (kind 1). */
package playback;

import media.PlayerListener;
import media.util.ListenerRegistry;
import session.SessionHost;

/**
 * Kind 0 tells a listener skip-silence changed. Kind 1 is the preload of one range of a session
 * host's media: it starts the range's load when made, is kept while not cancelled, and the host's
 * handler runs it and hears how its load goes.
 */
public final class FilterViewHolder implements ListenerRegistry.Event<PlayerListener> {

    public final int kind;
    public final boolean enabled;
    public final SessionHost host;
    public final long positionMs;
    public final long durationMs;
    /** Guards cancelled, completed and activeTask. */
    public final Object lock = new Object();
    public boolean cancelled;
    public boolean completed;
    /** The load running for this range, or null. */
    public preload.LoadTask activeTask;

    public FilterViewHolder(int kind, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
        this.host = null;
        this.positionMs = 0;
        this.durationMs = 0;
    }

    public FilterViewHolder(SessionHost host, long positionMs, long durationMs) {
        this.kind = 1;
        this.enabled = false;
        this.host = host;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        // The load of the range starts at once on the preload's loader threads.
        if (host instanceof app.work.PreloadTask) {
            activeTask = new preload.LoadTask(this);
            try {
                ((app.work.PreloadTask) host).loader.executor.execute(activeTask);
            } catch (java.util.concurrent.RejectedExecutionException stopped) {
                // The preload stopped, and its threads with it.
                activeTask.canceled = true;
            }
        }
    }

    /** Stops the preload; a running load is cancelled too. */
    public void cancel(boolean interrupt) {
        synchronized (lock) {
            cancelled = true;
            if (activeTask != null) {
                activeTask.canceled = true;
            }
        }
    }

    /** Hands an event of this preload's loads to the one its host tells of them. */
    public void notifyListeners(util.Callback event) {
        if (host instanceof app.work.PreloadTask) {
            event.accept(((app.work.PreloadTask) host).listener);
        }
    }

    @Override
    public void invoke(PlayerListener listener) {
        if (kind == 0) {
            listener.onSkipSilenceEnabledChanged(enabled);
        }
    }
}
