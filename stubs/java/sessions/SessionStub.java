/* Stand-in for Media3's MediaSessionStub under the readable name the session stub's callers use. */
package sessions;

import java.util.concurrent.CopyOnWriteArraySet;

/** The session's binder side: controllers waiting to connect and the connected ones. */
public final class SessionStub {
    /** Controllers whose connection is being decided. */
    public final CopyOnWriteArraySet<ControllerInfo> pendingControllers = new CopyOnWriteArraySet<>();
    public final controllers.ControllerRegistry connectedControllers;

    public SessionStub(controllers.ControllerRegistry connectedControllers) {
        this.connectedControllers = connectedControllers;
    }

    /** A copy of the player state, so later changes don't reach what a controller was sent. */
    public PlayerState copyState(PlayerState state) {
        return new PlayerState(state.timeline, state.tracks, state.positionState);
    }

    /** The state as it is sent to a connecting controller. */
    public PlayerState prepareState(PlayerState state) {
        return state;
    }
}
