/* Stand-in for the frame callback that runs an animation task on the next frame: only the members the app calls. */
package frame;

import android.view.Choreographer;

/** Runs its task when the next frame comes. */
public final class FrameCallbackAdapter implements Choreographer.FrameCallback {

    public final Runnable task;
    public final int kind;

    public FrameCallbackAdapter(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        task.run();
    }
}
