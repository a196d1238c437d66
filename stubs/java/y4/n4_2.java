/* Stand-in for Media3's PlayerWrapper under its shortened name: a forwarding player around the session's player. */
package y4;

/** The session's view of its player; every call goes to the wrapped player. */
public final class n4_2 extends g1.c0_2 {
    public n4_2(g1.o1_2 player) {
        super(player);
    }

    /** The player's timeline, or the empty one while command 17 (get timeline) is not available. */
    public g1.x2 u1() {
        return W0(17) ? getCurrentTimeline() : g1.x2.a;
    }
}
