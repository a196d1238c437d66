/*
 * Runs one of three deferred actions picked by kind, keeping its arguments in untyped fields that
 * run() casts back to what that kind needs. Kind 0 forwards all five fields to
 * GuessActivity.loadRecommendations. Kind 1 calls g on the owner and then updates the callback
 * object, both when g returns and when it throws IllegalStateException. Any other kind, which the
 * five-argument constructor fixes at 2, removes the client from the owner's f, builds a d2_2 and
 * hands it to the object held in owner.d.
 */
package app.callback3;

import com.solreza.app.ui.activity.GuessActivity;

import java.util.List;

import app.ui.adapter.LaneAdapter;
import app.ui.binding.MixedBinding;
import app.prefs.Prefs;
import y4.a2_2;
import y4.d2_2;
import y4.h3_2;
import y4.i3_2;
import y4.z3;

public final class ActionRunnable implements Runnable {
    /**
     * The runtime type of each field depends on kind (sessionInfo is a String for kind 0, a
     * MixedBinding for kind 1 and a z4.s0_2 otherwise), so arguments that don't match the kind
     * fail with ClassCastException only when run() executes.
     */
    public final Object sessionInfo;
    public final Object callback;
    public final Object owner;
    public final boolean flag;
    public final Object payload;
    public final int kind;

    public ActionRunnable(Object owner, Object payload, Object session, boolean flag, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.sessionInfo = session;
        this.flag = flag;
        this.callback = callback;
    }

    /**
     * Always builds kind 2, and here callback comes before flag, unlike in the general
     * constructor.
     */
    public ActionRunnable(h3_2 owner, y4.n_2 payload, z4.s0_2 session, y4.h_2 callback, boolean flag) {
        this.kind = 2;
        this.owner = owner;
        this.payload = payload;
        this.sessionInfo = session;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                GuessActivity.loadRecommendations((GuessActivity) this.owner, (List) this.payload, (String) this.sessionInfo, this.flag, (LaneAdapter) this.callback);
                return;
            }
            case 1: {
                a2_2 stub = (a2_2) this.owner;
                y4.l1_2 session = (y4.l1_2) this.payload;
                MixedBinding mixedBinding = (MixedBinding) this.sessionInfo;
                boolean flag = this.flag;
                u.j_2 completer = (u.j_2) this.callback;
                // d is set to true on both paths; a, b and c are cleared only when b is non-null
                // and the call on b.h returns true, and any exception other than
                // IllegalStateException propagates without touching the callback.
                try {
                    stub.g(session, mixedBinding, flag);
                    completer.d = true;
                    u.l_2 future = completer.b;
                    if (future != null) {
                        u.k_2 delegate = future.h;
                        Object nullValue = u.i.m;
                        if (u.i.l.h(delegate, null, nullValue)) {
                            u.i.b(delegate);
                            completer.a = null;
                            completer.b = null;
                            completer.c = null;
                        }
                    }
                    return;
                } catch (IllegalStateException exception) {
                    completer.d = true;
                    u.l_2 failedFuture = completer.b;
                    if (failedFuture != null && failedFuture.h.i(exception)) {
                        completer.a = null;
                        completer.b = null;
                        completer.c = null;
                        return;
                    }
                    return;
                }
            }
            default: {
                h3_2 host = (h3_2) this.owner;
                y4.n_2 client = (y4.n_2) this.payload;
                z4.s0_2 remoteInfo = (z4.s0_2) this.sessionInfo;
                y4.h_2 request = (y4.h_2) this.callback;
                boolean flag = this.flag;
                // The client leaves host.f before the add is tried, so it is gone from f even when
                // no session is created.
                host.f.remove(client);
                try {
                    try {
                        i3_2 target = (i3_2) host.d.get();
                        if (target != null) {
                            d2_2 info = new d2_2(remoteInfo, request.a, request.b, flag, new z3(client, request.b), request.e);
                            y4.l1_2 session = target.g(info);
                            // A successful add returns here without calling
                            // Prefs.finishConnection; a null target, a null session or a logged
                            // Exception falls through to the call below.
                            if (session != null) {
                                target.b(session);
                                session.a.g.I0(client, info);
                                return;
                            }
                        }
                    } catch (Exception exception) {
                        j1.e_2.n("MSessionService", "Failed to add a session to session service", exception);
                    }
                } catch (Throwable throwable) {
                    Prefs.finishConnection(client);
                    throw throwable;
                }
                Prefs.finishConnection(client);
                return;
            }
        }
    }
}
