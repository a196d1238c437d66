/* Stand-in for Media3's content-steering reload task: only the members the app calls. */
package manifest;

import steering.AudioRouteBinding;

/** Loads the content-steering manifest again: kind 0 when the last one ran out, kind 1 to retry after an error. */
public final class ReloadTask implements Runnable {

    public final AudioRouteBinding tracker;
    public final int kind;

    public ReloadTask(AudioRouteBinding tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public void run() {
        tracker.reload();
    }
}
