/* Stand-in for Media3's SequencedFutureManager (shortened j1 package): only the members the app calls. */
package j1;

import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.HashMap;

/** The futures of one controller's pending commands, each under its sequence number. */
public final class o_2 {
    /** Pending futures by sequence number. */
    public final HashMap<Integer, SettableFuture> pending = new HashMap<>();
    /** Whether the controller is gone. */
    public boolean released;

    /** Releases the manager: every pending future is cancelled. */
    public void t() {
        ArrayList<SettableFuture> futures;
        synchronized (this) {
            released = true;
            futures = new ArrayList<>(pending.values());
            pending.clear();
        }
        for (SettableFuture future : futures) {
            // Media3 completes each pending future with its result-when-closed value; this stub
            // cancels them instead.
            future.cancel(false);
        }
    }
}
