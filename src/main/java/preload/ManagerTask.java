/*
 * Runs on the manager's thread after a preload source reports in, and moves the manager on only
 * when that report still applies: a task from a source that is no longer current is dropped, and
 * matcher decides whether the current status allows advancing.
 */
package preload;

import com.google.common.base.Predicate;

import source.MediaSource;

/**
 * Work a preload source hands to its manager's thread: kind 0 when its preload completed or was
 * skipped, kind 1 when its state changed. While the source is still the manager's current one and
 * the test accepts the manager's current status, the manager moves on to the next source.
 */
public final class ManagerTask implements Runnable {
    public final PreloadManager manager;
    public final MediaSource source;
    /** Tests the manager's current status. */
    public final Predicate matcher;
    public final int kind;

    public ManagerTask(PreloadManager manager, MediaSource source, Predicate matcher, int kind) {
        this.manager = manager;
        this.source = source;
        this.matcher = matcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        PreloadItem current = manager.current();
        // Reports from a replaced or removed source can arrive late; comparing by identity drops
        // them.
        if (current == null || current.getSource() != source) {
            return;
        }
        if (manager.currentStatus != null && matcher.apply(manager.currentStatus)) {
            manager.advance();
        }
    }
}
