/* Stand-in for Media3's HandlerWrapper (SystemHandlerWrapper): only the members the app calls. common.AnimationQueue importers point here. */
package util;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on one handler's looper; clear() drops every task not yet run. */
public class AnimationQueue {

    public final Handler handler;

    public AnimationQueue(Handler handler) {
        this.handler = handler;
    }

    public AnimationQueue(Looper looper) {
        this(new Handler(looper));
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }

    public boolean postDelayed(Runnable task, long delayMs) {
        return handler.postDelayed(task, delayMs);
    }

    /** Drops every task and message not yet run. */
    public void clear() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Same as clear, under the name the preload source uses. */
    public void removePending() {
        clear();
    }

    public Looper getLooper() {
        return handler.getLooper();
    }
}
