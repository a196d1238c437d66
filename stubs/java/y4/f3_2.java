/* Stand-in for Media3's MediaSessionStub under its shortened name: only the members the app calls. */
package y4;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import app.media.session.MediaSessionLegacyStub;

/** The session's binder side: it connects controllers and drops the ones that time out. */
public final class f3_2 {
    /** The library version that connecting controllers are told. */
    public static final int D = 1011000300;
    /** The message that disconnects a controller whose time ran out. */
    private static final int MSG_CONNECTION_TIMEOUT = 1001;

    /** Connections still being made, by the caller's identity. */
    public final s.m_2 h = new s.m_2();
    /** Work held for callers whose connection is still being made, by the caller's identity. */
    public final s.m_2 i_2 = new s.m_2();
    /** The session this stub belongs to. */
    public final v1_2 j;
    /** The controllers that are connected and what each may do. */
    public final MediaSessionLegacyStub g;
    /** Drops controllers that stayed idle for too long. */
    public final Handler m;
    /** How long a controller may stay idle before it is dropped, in milliseconds. */
    public final long u = 300_000L;

    public f3_2(v1_2 session) {
        this.j = session;
        this.g = new MediaSessionLegacyStub(session);
        this.m = new Handler(session.l.getLooper(), this::handleMessage);
    }

    private boolean handleMessage(Message message) {
        if (message.what == MSG_CONNECTION_TIMEOUT) {
            d2_2 controller = (d2_2) message.obj;
            if (g.isConnected(controller)) {
                g.removeController(controller);
            }
            return true;
        }
        return false;
    }

    /**
     * Connects a controller: on the session's thread the session is asked to accept it; an accepted
     * controller is added with its commands and told it is connected, a refused one is let go.
     */
    public void I0(n_2 caller, d2_2 controller) {
        j.F(() -> {
            try {
                if (j.isReleased()) {
                    caller.onDisconnected(0);
                    return;
                }
                b2_2 result = j.onConnect(controller);
                if (!result.a && !controller.trusted) {
                    caller.onDisconnected(0);
                    return;
                }
                g.addController(caller.asBinder(), controller, result.b, result.c);
                Bundle state = new Bundle();
                // Only these three keys are sent; Media3's connection state also carries the
                // session binder, the granted commands and the player state.
                state.putInt("libraryVersion", D);
                state.putInt("interfaceVersion", controller.interfaceVersion);
                state.putString("sessionId", j.id);
                caller.onConnected(0, state);
            } catch (RemoteException e) {
                g.removeController(controller);
            }
        });
    }
}
