/*
 * Static guard that throws unless the calling thread's Looper is the main Looper.
 */
package threads;

import android.os.Looper;

/** Thread checks for code that must run on the main thread. */
public final class Coroutines {

    private Coroutines() {
    }

    /** Throws IllegalStateException unless called on the main thread. */
    public static void ensureMain() {
        // A thread without a Looper gets null from myLooper, so it fails the check too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be called on the main thread");
        }
    }
}
