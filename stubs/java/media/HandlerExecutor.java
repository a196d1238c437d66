/* Stand-in for Media3's handler-backed Executor (a merged lambda class picked by kind): only the members the app calls. */
package media;

import android.os.Handler;

import java.util.concurrent.Executor;

/** An Executor that runs each task on a Handler's thread. */
public final class HandlerExecutor implements Executor {
    private final Handler handler;
    /** Which of the merged lambda roles this instance plays; every caller posts to the handler. */
    public final int kind;

    public HandlerExecutor(Handler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
