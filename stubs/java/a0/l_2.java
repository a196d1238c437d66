/* Stand-in for a shortened Media3 task (a0.l_2): marks a posted state update as applied when it runs. */
package a0;

/** A posted step of a player-state update; kind 25 is the audio session id update. */
public final class l_2 implements Runnable {

    /** The i5.b_2 state the update belongs to. */
    public final Object state;

    /** The update (g1.b2_2) being applied. */
    public final Object update;

    public final int kind;

    public l_2(Object state, Object update, int kind) {
        this.state = state;
        this.update = update;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((i5.b_2) state).a--;
    }
}
