/* Stand-in for Media3's MediaSessionImpl as controller commands see it, under a readable name. */
package app.session;

import android.os.Looper;

import collect.ItemList;

/** A session as controllers' commands reach it: its state and the items it plays. */
public abstract class SessionImpl {
    /** The thread the session's work runs on. */
    public final Looper looper;
    /** The state the session reports. */
    public SessionState state;
    private boolean released;

    protected SessionImpl(Looper looper, SessionState state) {
        this.looper = looper;
        this.state = state;
    }

    /** Fails unless called on the session's thread. */
    public void verifyThread() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("Player callback method is called from a wrong thread");
        }
    }

    public boolean isReleased() {
        return released;
    }

    /** Stops taking commands. */
    public void release() {
        released = true;
    }

    /**
     * Sets the items the player plays, starting at the index and position (-1 and C.TIME_UNSET for
     * the default); returns the command's result or a future of it.
     */
    public abstract Object setMediaItems(ClientInfo controller, ItemList items, int startIndex, long startPositionMs);

    /** Sends a command's result back to the controller that sent it. */
    public abstract void sendResult(ClientInfo controller, int sequence, session.SessionResult result);
}
