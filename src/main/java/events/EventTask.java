/*
 * Runnable that a preload source posts so that its manager reacts on the manager's own thread. run
 * ignores every kind but 4. It then advances the manager only when the source still owns the
 * current item and matcher accepts the manager's status. An error from an earlier source or stage
 * therefore does nothing.
 */
package events;

import com.google.common.base.Predicate;

import preload.PreloadItem;
import preload.PreloadManager;

/**
 * Work a preload source posts to its manager's thread. Kind 4 is a preload error: when the failed
 * source is the manager's current one at the stage the error came from, the manager moves on to
 * the next source.
 */
public final class EventTask implements Runnable {

    public final int kind;
    public final PreloadManager manager;
    public final Object source;
    /** Matches the manager's current status against the stage the event belongs to. */
    public final Predicate matcher;
    public final Object error;

    public EventTask(int kind, PreloadManager manager, Object source, Predicate matcher, Object error) {
        this.kind = kind;
        this.manager = manager;
        this.source = source;
        this.matcher = matcher;
        this.error = error;
    }

    @Override
    public void run() {
        if (kind != 4) return;
        PreloadItem current = manager.current();
        // The check compares identity, so an error from a source that is no longer current is
        // dropped.
        if (current == null || current.getSource() != source) return;
        if (manager.currentStatus != null && matcher.apply(manager.currentStatus)) {
            manager.advance();
        }
    }
}
