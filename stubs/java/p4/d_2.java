/* Stand-in for a shortened Media3 task source (p4 package): only the members the app calls. */
package p4;

/** Work that must run on the player thread of its host (whose c is the player). */
public abstract class d_2 implements Runnable {
    /** The host that holds the player. */
    public final u6.c_2 c;

    protected d_2(u6.c_2 host) {
        this.c = host;
    }
}
