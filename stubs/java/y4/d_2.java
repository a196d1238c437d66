/* Stand-in for Media3's posted "controller disconnected" task under its shortened name. */
package y4;

/** Runs on the session's thread when a controller goes away; kind 0 tells the session. */
public final class d_2 implements Runnable {
    private final v1_2 session;
    private final d2_2 controller;
    private final int kind;

    public d_2(v1_2 session, d2_2 controller, int kind) {
        this.session = session;
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!session.isReleased()) {
            session.onDisconnected(controller);
        }
    }
}
