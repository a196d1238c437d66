/*
 * Captures the Choreographer of the creating thread in a field when constructed.
 */
package scheduler;

import android.view.Choreographer;

/** Posts frame callbacks through the Choreographer of the thread it was made on. */
public final class FrameScheduler {
    /** The Choreographer of the creating thread; it needs a Looper there. */
    public final Choreographer choreographer = Choreographer.getInstance();

    /**
     * Choreographer.getInstance throws IllegalStateException on a thread without a Looper, so
     * construct this on a Looper thread.
     */
    public FrameScheduler() {
    }
}
