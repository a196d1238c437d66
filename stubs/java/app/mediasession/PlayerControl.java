/* Stand-in for Media3's controller connection helper under a readable name. */
package app.mediasession;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/** Makes connections to sessions on its executor and keeps the ones still pending. */
public final class PlayerControl {
    /** Where connection work runs. */
    public final Executor executor;
    /** The connections not yet made. */
    public final Connections connections = new Connections();

    public PlayerControl(Executor executor) {
        this.executor = executor;
    }

    /** Whether the connection is still being made. */
    public boolean isPending(ConnectRequest request) {
        return connections.pending.contains(request);
    }

    /** The connections a player control is still making. */
    public static final class Connections {
        private final Set<ConnectRequest> pending = Collections.synchronizedSet(new HashSet<>());

        /** Starts keeping a connection. */
        public void add(ConnectRequest request) {
            pending.add(request);
        }

        /** Gives up a connection. */
        public void discard(ConnectRequest request) {
            pending.remove(request);
        }
    }
}
