/*
 * Delivers a load task's outcome to its FilterViewHolder's listeners. Kind 0 reports an error or a
 * success, and any other kind sends an EventConsumer event. Both act only while the task is still
 * the holder's active task.
 */
package preload;

import consumers.EventConsumer;
import playback.FilterViewHolder;

import java.io.IOException;

public final class CallbackRunnable implements Runnable {

    private final int kind;

    public final FilterViewHolder source;
    public final LoadTask task;

    public CallbackRunnable(FilterViewHolder source, LoadTask task, int kind) {
        this.kind = kind;
        this.source = source;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                run0();
                return;
            default:
                run1();
                return;
        }
    }

    private void run0() {
        FilterViewHolder r = this.source;
        LoadTask runnable = this.task;
        // A task that has since been replaced is stale, so its result is dropped.
        if (runnable == r.activeTask) {
            r.activeTask = null;
            IOException l = runnable.error;
            boolean h1 = runnable.canceled;
            // A canceled task reports nothing; an error yields the kind 0 action, and anything
            // else the success action.
            if (!h1 && l != null) {
                r.notifyListeners(new PreloadEventAction(r, l, 0));
            } else if (!h1) {
                r.notifyListeners(new PreloadEventAction(r));
            }
        }
    }

    private void run1() {
        FilterViewHolder r = this.source;
        LoadTask runnable = this.task;
        if (runnable == r.activeTask) {
            r.notifyListeners(new EventConsumer(r, runnable, 4));
        }
    }
}
