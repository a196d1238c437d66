/* Stand-in for a shortened Media3 UI controller (u1.o0_2) that hides its controls after a time: only the members the app calls. */
package u1;

/** Counts how long the controls have been shown and hides them through n. */
public class o0_2 {

    /** Milliseconds the controls have been shown. */
    public int b0;

    /** What hides the controls. */
    public final Hider n;

    public o0_2(Hider hider) {
        this.n = hider;
    }

    /** Hides the controls. */
    public interface Hider {

        /** hide. */
        void i();
    }
}
