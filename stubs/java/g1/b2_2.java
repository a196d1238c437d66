/* Stand-in for a Media3 player-internal update (shortened g1 package): only the members the app calls. */
package g1;

/** An update of one player value (kind 3: the audio session id) that the player applies on its thread. */
public final class b2_2 {
    public final Object a;
    public final int b;
    public final int c;

    public b2_2(Object player, int value, int kind) {
        this.a = player;
        this.b = value;
        this.c = kind;
    }
}
