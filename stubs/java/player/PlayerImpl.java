/* Stand-in for Media3's ExoPlayerImpl internals the app reaches: only the members the app calls. */
package player;

import android.content.Context;

import util.HandlerWrapper;

/** The player's context, its audio-session value and its internal playback thread. */
public class PlayerImpl {

    public final Context context;
    /** The audio session id, as an observed value. */
    public final state.ObservedValue audioSessionState;
    public final InternalPlayer internalPlayer;

    public PlayerImpl(Context context, state.ObservedValue audioSessionState, InternalPlayer internalPlayer) {
        this.context = context;
        this.audioSessionState = audioSessionState;
        this.internalPlayer = internalPlayer;
    }

    /** The playback thread side: its handler. */
    public static final class InternalPlayer {
        public final HandlerWrapper handler;

        public InternalPlayer(HandlerWrapper handler) {
            this.handler = handler;
        }
    }
}
