/* Stand-in for Media3's PlayerMessage: only the members the app calls. */
package player;

import app.player.PlaybackError;

/** A message for a renderer or other target, delivered on the playback thread. */
public class PlayerMessage {

    /** Receives messages. */
    public interface Target {
        void handleMessage(int type, Object payload) throws PlaybackError;
    }

    public final Target target;
    public final int type;
    public final Object payload;
    public boolean delivered;
    private boolean processed;

    public PlayerMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    /** Marks the message handled; waiters on it are woken. */
    public synchronized void markAsProcessed(boolean delivered) {
        this.delivered |= delivered;
        this.processed = true;
        notifyAll();
    }

    public synchronized boolean isProcessed() {
        return processed;
    }
}
