/*
 * Wraps one history and two flags for a later run on an executor. run saves the history object it
 * holds, whatever kind or useLastHistory say.
 */
package app.callback;

import com.solreza.app.bean.History;

/**
 * A history write run on the serial executor; kind 1 stores the history it was given (a copy the
 * caller took, so later changes to the live history are not part of it).
 */
public final class HistoryRunnable implements Runnable {

    /**
     * The object that run saves; it must not be null, since run calls save on it directly.
     */
    public final History history;
    /** Whether the caller saved the last known history because the current one was missing. */
    public final boolean useLastHistory;
    public final int kind;

    public HistoryRunnable(History history, boolean useLastHistory, int kind) {
        this.history = history;
        this.useLastHistory = useLastHistory;
        this.kind = kind;
    }

    @Override
    public void run() {
        history.save();
    }
}
