/* Stand-in for a Media3 player-event lambda under its shortened name (g1.q_2): only the kinds the app uses. */
package g1;

/** A player event told to one listener at a time; kind 6 is "the first frame was rendered" (event 26). */
public final class q_2 implements j1.q_2 {

    public final int kind;

    public q_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (kind != 6) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        ((media.PlayerListener) listener).onRenderedFirstFrame();
    }
}
