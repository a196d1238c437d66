/*
 * Captures a session host and a preloading flag at construction so the flag can be handed over
 * later. Each run calls setPreloading with that same flag, so running the task twice sets it
 * twice.
 */
package actions;

import session.SessionHost;

/** Tells a preload session host, on its thread, whether preloading runs (kind 3: it stopped). */
public final class ActionTask implements Runnable {

    public final SessionHost host;
    public final boolean preloading;
    public final int kind;

    public ActionTask(SessionHost host, boolean preloading, int kind) {
        this.host = host;
        this.preloading = preloading;
        this.kind = kind;
    }

    @Override
    public void run() {
        host.setPreloading(preloading);
    }
}
