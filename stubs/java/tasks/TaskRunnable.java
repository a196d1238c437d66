/* Stand-in for the controller-callback dispatch lambda of Media3's session code: only the members the app calls. */
package tasks;

import java.util.function.Consumer;

import app.core.MultiHolder;
import media.UpdateEvent;

/** Kind 29: hands one update to the callback the dispatcher holds, on the dispatcher's handler. */
public final class TaskRunnable implements Runnable {
    public final MultiHolder dispatcher;
    public final UpdateEvent update;
    public final int kind;

    public TaskRunnable(MultiHolder dispatcher, UpdateEvent update, int kind) {
        this.dispatcher = dispatcher;
        this.update = update;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object callback = dispatcher.extra;
        if (callback instanceof Consumer) {
            ((Consumer) callback).accept(update);
        }
    }
}
